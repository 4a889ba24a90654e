/*
 * A loading dialog that ties dialog visibility to a ContentLoadingProgressBar: showing the dialog
 * also shows the bar and dismissing it also hides the bar, whose own show and hide may delay the
 * change to avoid a brief flash.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;

public class WaitDialog extends BaseDialog {

    private ContentLoadingProgressBar mProgress;

    public WaitDialog(Context context) {
        super(context, R.layout.wait_dialog);
    }

    @Override
    protected void initView(View view) {
        mProgress = (ContentLoadingProgressBar) view.findViewById(R.id.progress);
    }

    @Override
    public void show() {
        super.show();
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mProgress != null) mProgress.hide();
    }
}
