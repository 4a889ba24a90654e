/*
 * The base constructor runs initView, which sizes the window and wires both buttons; init then
 * fills the texts and listeners. Each button dismisses the dialog and then calls its stored
 * listener, if there is one. Calling init again replaces the texts and listeners.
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
 * Message with two buttons, left and right; each closes the dialog, then runs its listener if one
 * was given. Call init before show.
 */
public class CommonChooseDialog extends BaseCenterDialog {

    /**
     * These fields have no initializers, so the values initView sets during the base constructor
     * are kept; adding "= null" would erase them.
     */
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;

    public CommonChooseDialog(Context context) {
        super(context, R.layout.dialog_common_choose);
    }

    @Override
    protected void initView(View view) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The multiplication comes first, so a 1080 px screen gives 8640 / 10 = 864 px.
        lp.width = ScreenUtils.getScreenWidth() * 8 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the listener runs; a null listener leaves only the
                // close.
                dismiss();
                if (mLeftListener != null) mLeftListener.onClick(v);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mRightListener != null) mRightListener.onClick(v);
            }
        });
    }

    /**
     * The left button only closes the dialog.
     */
    public void init(String content, String leftText, String rightText, View.OnClickListener rightListener) {
        // Passes null, so the left button just dismisses.
        init(content, leftText, rightText, null, rightListener);
    }

    public void init(String content, String leftText, String rightText,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The views exist from construction, so init can be called any time before show.
        mTvContent.setText(content);
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
        mLeftListener = leftListener;
        mRightListener = rightListener;
    }
}
