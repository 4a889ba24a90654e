package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Base for dialogs that rise from the bottom of the screen across its whole width.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context, int layoutId) {
        super(context, layoutId, Gravity.BOTTOM);
        // Runs after the base constructor has built the dialog: full screen width, and only as
        // tall as the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
