/*
 * Shows a centered dialog with one line of result text, 80% of the screen wide and as tall as its
 * content; the only button closes it. initView wires the views, and init fills in the text.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.jaltedor.zhongzhilian.l.R;

/**
 * Tells the outcome of an order application; its button closes it. Call init before show.
 */
public class OrderApplyResultDialog extends BaseCenterDialog {

    private TextView mTvContent;

    public OrderApplyResultDialog(Context context) {
        super(context, R.layout.dialog_order_apply_result);
    }

    @Override
    protected void initView(View view) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplies before dividing so integer math keeps precision: a 1080 px wide screen gives
        // 1080 * 8 / 10 = 864 px.
        lp.width = ScreenUtils.getScreenWidth() * 8 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTvContent = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void init(String content) {
        // mTvContent is assigned in initView, so this only works after initView has run.
        mTvContent.setText(content);
    }
}
