/*
 * Binds ClockInActivity's views: it looks up the four required views in the given root, assigns
 * them to the activity's fields and wires tv_next to onViewClicked through a debouncing listener.
 * The one-argument constructor uses the window's decor view as the root. unbind clears those
 * fields and the click listener so the activity's views are no longer referenced, and a second
 * call throws IllegalStateException.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

public class ClockInActivity_ViewBinding implements Unbinder {
  private ClockInActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View tvNextView;

  public ClockInActivity_ViewBinding(ClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.three_img, "field 'mThreeImg'", ThreeImages.class);
    target.mIvLocate = Utils.findRequiredViewAsType(source, R.id.iv_locate, "field 'mIvLocate'", ImageView.class);
    target.mTvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    // Debouncing keeps a quick double tap on tv_next from starting two upload chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClockInActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mThreeImg = null;
    target.mIvLocate = null;
    target.mTvLocate = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
