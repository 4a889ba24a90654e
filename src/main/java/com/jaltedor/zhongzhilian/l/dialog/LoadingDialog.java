package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;

/**
 * Progress dialog shown while a request runs; stop closes it.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Extends BaseDialog directly, so it is centred.
     */
    public LoadingDialog(Context context) {
        super(context, R.layout.wait_dialog);
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Same as dismiss.
     */
    public void stop() {
        dismiss();
    }
}
