/*
 * Assigns ClockInDetailActivity's single required view, tv_name, from the given root or the
 * window's decor view, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class ClockInDetailActivity_ViewBinding implements Unbinder {
  private ClockInDetailActivity target;

  public ClockInDetailActivity_ViewBinding(ClockInDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInDetailActivity_ViewBinding(ClockInDetailActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ClockInDetailActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
