package com.jaltedor.zhongzhilian.l.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.jaltedor.zhongzhilian.l.R;

/**
 * Base for dialogs built from one layout: the layout is inflated into a dialog placed by gravity,
 * and subclasses look up its views in initView.
 */
public abstract class BaseDialog {

    protected Context mContext;
    protected Dialog dialog;

    public BaseDialog(Context context, int layoutId) {
        this(context, layoutId, Gravity.CENTER);
    }

    /**
     * initView runs inside this constructor, before subclass field initializers and constructor
     * bodies. Fields a subclass assigns there are still null inside initView, so listeners must
     * read them at tap time. A field with an initializer is reset after initView.
     */
    protected BaseDialog(Context context, int layoutId, int gravity) {
        this.mContext = context;
        // inflated against a parent and set with its layout params, so the root keeps its size
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        dialog = new Dialog(context, R.style.dialog_normal);
        dialog.setContentView(view, view.getLayoutParams());
        Window window = dialog.getWindow();
        // A transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        initView(view);
    }

    protected abstract void initView(View view);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
