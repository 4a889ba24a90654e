/*
 * Connects CalendarMonthActivity's view fields to views in its layout by id, and clears them again
 * on unbind. Construction must come after the layout is set, since each lookup searches the view
 * tree. Each binding is meant to be unbound once.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

public class CalendarMonthActivity_ViewBinding implements Unbinder {
  private CalendarMonthActivity target;

  public CalendarMonthActivity_ViewBinding(CalendarMonthActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarMonthActivity_ViewBinding(CalendarMonthActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view has another type, naming
    // the field in the message.
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalRealTime = Utils.findRequiredViewAsType(source, R.id.tv_total_real_time, "field 'mTvTotalRealTime'", TextView.class);
    target.mTvTotalRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_real_money, "field 'mTvTotalRealMoney'", TextView.class);
    target.mTvTotalExpectedTime = Utils.findRequiredViewAsType(source, R.id.tv_total_expected_time, "field 'mTvTotalExpectedTime'", TextView.class);
    target.mTvTotalExpectedMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_expected_money, "field 'mTvTotalExpectedMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarMonthActivity target = this.target;
    // A second unbind throws instead of quietly clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding holds no reference to the activity after
    // unbinding.
    this.target = null;

    target.mCalendar = null;
    target.mTvTotalNum = null;
    target.mTvTotalRealTime = null;
    target.mTvTotalRealMoney = null;
    target.mTvTotalExpectedTime = null;
    target.mTvTotalExpectedMoney = null;
  }
}
