/*
 * Binds SettleAccountActivity's views and its tv_next click to the fields and the handler declared
 * there. The constructor looks up each view in source and fails when an id is missing or has the
 * wrong type. It routes tv_next clicks through a debouncing listener to onViewClicked. unbind
 * clears those fields and the listener, and it works once per instance; a second call throws.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class SettleAccountActivity_ViewBinding implements Unbinder {
  private SettleAccountActivity target;

  private View tvNextView;

  /**
   * This form searches the window's decor view, which covers the whole activity layout.
   */
  public SettleAccountActivity_ViewBinding(SettleAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettleAccountActivity_ViewBinding(final SettleAccountActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only appear in the exception thrown when a view is missing or of
    // another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDemandNum = Utils.findRequiredViewAsType(source, R.id.tv_demand_num, "field 'mTvDemandNum'", TextView.class);
    target.mTvDemandYear = Utils.findRequiredViewAsType(source, R.id.tv_demand_year, "field 'mTvDemandYear'", TextView.class);
    target.mTvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    target.mTvShangbanTime = Utils.findRequiredViewAsType(source, R.id.tv_shangban_time, "field 'mTvShangbanTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // tv_next has no field in the activity, so it is kept in tvNextView for unbind to remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, which limits
    // duplicate submits from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettleAccountActivity target = this.target;
    // target also marks whether the bindings are live: it is null after the first unbind, so a
    // repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mTvTitle = null;
    target.mIv1 = null;
    target.mTvScore = null;
    target.mTvCompany = null;
    target.mTvLocate = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvDemandNum = null;
    target.mTvDemandYear = null;
    target.mTvPeriod = null;
    target.mTvShangbanTime = null;
    target.mTvMoney = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
