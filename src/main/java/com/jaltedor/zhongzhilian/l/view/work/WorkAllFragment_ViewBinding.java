/*
 * Connects WorkAllFragment's annotated fields and its click handler to views found under a given
 * root view, and undoes that on unbind. The constructor looks up the pager and the three tab
 * labels and keeps the labels so their listeners can be removed later. unbind then clears both the
 * fragment's fields and those listeners.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class WorkAllFragment_ViewBinding implements Unbinder {
    private WorkAllFragment target;

    private View tvWaitView;
    private View tvDoneView;
    private View tvCancelView;

    public WorkAllFragment_ViewBinding(final WorkAllFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at once with the quoted field description if the id is absent or
        // of the wrong type, rather than leaving a null field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_wait, "field 'mTvWait' and method 'onViewClicked'");
        target.mTvWait = Utils.castView(view, R.id.tv_wait, "field 'mTvWait'", TextView.class);
        tvWaitView = view;
        // The debouncing listener drops a second click that arrives before the main thread has run
        // again, then forwards to the shared onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onViewClicked'");
        target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", TextView.class);
        tvDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WorkAllFragment target = this.target;
        // Clearing target first makes a second unbind fail instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvWait = null;
        target.mTvDone = null;
        target.mTvCancel = null;

        // Detaching the listeners means a later click on these views cannot reach the fragment.
        tvWaitView.setOnClickListener(null);
        tvWaitView = null;
        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
