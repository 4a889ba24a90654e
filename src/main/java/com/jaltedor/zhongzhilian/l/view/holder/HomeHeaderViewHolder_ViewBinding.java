/*
 * Finds the invite ImageView under the given view and stores it on the holder. unbind nulls it
 * once and throws if called again.
 */
package com.jaltedor.zhongzhilian.l.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class HomeHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeHeaderViewHolder target;

  public HomeHeaderViewHolder_ViewBinding(HomeHeaderViewHolder target, View source) {
    this.target = target;

    target.mIvInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvInvite = null;
  }
}
