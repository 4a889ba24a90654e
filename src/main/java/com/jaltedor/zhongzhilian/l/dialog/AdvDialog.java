package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;

/**
 * An advertising picture; a tap on it opens its link, the close button closes it. Call init before
 * show.
 */
public class AdvDialog extends BaseCenterDialog {

    private ImageView mIvAdv;
    private String mUrl;

    public AdvDialog(Context context) {
        super(context, R.layout.dialog_adv);
    }

    @Override
    protected void initView(View view) {
        mIvAdv = view.findViewById(R.id.iv_adv);
        mIvAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or unset link, a tap only closes the dialog.
                if (!TextUtils.isEmpty(mUrl)) {
                    WebViewActivity.start(mContext, mUrl);
                }
                // The dialog closes on every tap on the picture, link or not.
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param imageUrl the picture
     * @param url      the page it links to
     */
    public void init(String imageUrl, String url) {
        // Call after construction: mIvAdv is set in initView, which the base constructor runs.
        mUrl = url;
        // Corners are rounded with radius 10, in whatever unit GlideLoadUtils takes.
        GlideLoadUtils.getInstance().loadGlideRound(mContext, imageUrl, mIvAdv, 10);
    }
}
