/*
 * Fills the activity's three view fields from its layout and gives the save view a debouncing
 * listener that calls onViewClicked. unbind nulls the fields, removes that listener and refuses to
 * run a second time.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

/**
 * Binds ChangeWorkTimeActivity's views and routes the save button's click to onViewClicked.
 */
public class ChangeWorkTimeActivity_ViewBinding implements Unbinder {
  private ChangeWorkTimeActivity target;

  private View tvSaveView;

  public ChangeWorkTimeActivity_ViewBinding(ChangeWorkTimeActivity target) {
    // With no explicit source the window's decor view is searched, so this needs the content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWorkTimeActivity_ViewBinding(final ChangeWorkTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'mLlTimes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    // Held only so unbind can remove the listener, because the activity has no field for the save
    // view.
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeWorkTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mTvDate = null;
    target.mLlTimes = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
