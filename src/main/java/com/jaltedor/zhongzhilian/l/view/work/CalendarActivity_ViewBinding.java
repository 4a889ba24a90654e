/*
 * Looks up CalendarActivity's five views by id, assigns them to its fields and routes clicks on
 * tv2 and iv_back to onViewClicked. unbind reverses this once, clearing the fields and the two
 * click listeners.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

public class CalendarActivity_ViewBinding implements Unbinder {
    private CalendarActivity target;

    private View tv2View;
    private View ivBackView;

    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the given field description when the id is missing or the view
        // has another type.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);

        view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
        // The clickable views are kept so unbind can remove their listeners.
        tv2View = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mTvName = null;
        target.mCalendar = null;
        target.mTv2 = null;
        target.mIvBack = null;

        tv2View.setOnClickListener(null);
        tv2View = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
