/*
 * Binds ReClockInActivity's six annotated view fields and its next button. The constructor looks
 * up each id in the source view, casting where a concrete type is declared and failing if a view
 * is absent; the single-argument form uses the window's decor view. The tv_next button gets a
 * DebouncingOnClickListener that forwards to onViewClicked, so repeat taps in quick succession are
 * dropped instead of each starting a submission. unbind clears the fields, detaches that listener
 * and drops the target.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.FlowLayout;

public class ReClockInActivity_ViewBinding implements Unbinder {

    private ReClockInActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View nextClickView;

    public ReClockInActivity_ViewBinding(ReClockInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReClockInActivity_ViewBinding(ReClockInActivity target, View source) {
        this.target = target;

        target.mEt = Utils.findRequiredViewAsType(source, R.id.et_, "field 'mEt'", EditText.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.selectTimeLl = Utils.findRequiredViewAsType(source, R.id.selectTimeLl, "field 'selectTimeLl'", LinearLayout.class);
        // rlView and imageView are declared as plain View, so no cast is applied.
        target.rlView = Utils.findRequiredView(source, R.id.rlView, "field 'rlView'");
        target.imageView = Utils.findRequiredView(source, R.id.imageView, "field 'imageView'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReClockInActivity target = this.target;
        // Throws on a second call because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEt = null;
        target.flowLayout = null;
        target.timeTextView = null;
        target.selectTimeLl = null;
        target.rlView = null;
        target.imageView = null;

        nextClickView.setOnClickListener(null);
        nextClickView = null;
    }
}
