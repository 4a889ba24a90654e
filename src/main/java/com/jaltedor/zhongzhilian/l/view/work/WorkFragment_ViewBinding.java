/*
 * Binds WorkFragment's views from the given root and wires its message icon click, then undoes
 * that in unbind. The constructor looks up each view by id and assigns it to a field of the
 * target, failing at once if a view is missing or of the wrong type. The message icon is also kept
 * in this object so its listener can be detached after the target's fields are cleared. unbind
 * must run at most once after construction.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released, so a second unbind
   * throws.
   */
  private WorkFragment target;

  private View ivMessageView;

  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendarView'", CalendarView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.headImageView, "field 'headImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvMessage = null;
    target.headImageView = null;
    target.nameTextView = null;

    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
