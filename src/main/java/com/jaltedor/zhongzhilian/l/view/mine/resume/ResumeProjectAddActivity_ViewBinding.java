/*
 * Connects the layout of ResumeProjectAddActivity to its fields and click handler. The constructor
 * looks up each view by id in the source view and assigns it to the matching activity field. It
 * also routes clicks on the start time, end time and next views to onViewClicked. unbind reverses
 * this by clearing the fields and the listeners.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class ResumeProjectAddActivity_ViewBinding implements Unbinder {
    private ResumeProjectAddActivity target;
    /**
     * Kept only so unbind can detach the click listeners set here.
     */
    private View mStartTimeView;
    private View mEndTimeView;
    private View mNextView;

    public ResumeProjectAddActivity_ViewBinding(ResumeProjectAddActivity activity) {
        // With only the activity given, its window's decor view is searched for all views.
        this(activity, activity.getWindow().getDecorView());
    }

    public ResumeProjectAddActivity_ViewBinding(ResumeProjectAddActivity target, View source) {
        this.target = target;

        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        // The quoted text names the field and method in the error ButterKnife raises when the view
        // is absent.
        View view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        mStartTimeView = view;
        // DebouncingOnClickListener drops a second click that arrives in quick succession, so a
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        mEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
        // tv_next is bound for its click only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        mNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ResumeProjectAddActivity target = this.target;
        // Calling unbind twice fails here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.mEtName = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mEtDesc = null;

        mStartTimeView.setOnClickListener(null);
        mStartTimeView = null;
        mEndTimeView.setOnClickListener(null);
        mEndTimeView = null;
        mNextView.setOnClickListener(null);
        mNextView = null;
    }
}
