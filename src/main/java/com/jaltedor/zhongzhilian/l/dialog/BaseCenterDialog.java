package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;

/**
 * Base for dialogs shown in the middle of the screen.
 */
public abstract class BaseCenterDialog extends BaseDialog {

    public BaseCenterDialog(Context context, int layoutId) {
        // Gravity.CENTER comes from BaseDialog's two-argument constructor.
        super(context, layoutId);
    }
}
