/*
 * Assigns HomeFooterViewHolder's tab strip and pager by id from the view passed in. Each lookup
 * fails if the view is missing or has another type. There is no decor-view constructor, because
 * the holder is not an activity.
 */
package com.jaltedor.zhongzhilian.l.view.holder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class HomeFooterViewHolder_ViewBinding implements Unbinder {
  private HomeFooterViewHolder target;

  public HomeFooterViewHolder_ViewBinding(HomeFooterViewHolder target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFooterViewHolder target = this.target;
    // Clearing the target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
