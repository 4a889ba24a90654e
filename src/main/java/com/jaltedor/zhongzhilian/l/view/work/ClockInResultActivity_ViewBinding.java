/*
 * Assigns ClockInResultActivity's three required views from the given root or the window's decor
 * view; a missing id makes the lookup throw. unbind nulls all three fields and throws
 * IllegalStateException if called a second time. No click listeners are bound here, so there is
 * nothing else to release.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class ClockInResultActivity_ViewBinding implements Unbinder {
  private ClockInResultActivity target;

  public ClockInResultActivity_ViewBinding(ClockInResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInResultActivity_ViewBinding(ClockInResultActivity target, View source) {
    this.target = target;

    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ClockInResultActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvResult = null;
    target.mTvState = null;
    target.mTvDesc = null;
  }
}
