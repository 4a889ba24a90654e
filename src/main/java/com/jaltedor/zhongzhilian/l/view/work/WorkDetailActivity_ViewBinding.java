/*
 * Looks up the views of a work-detail activity and assigns them to its fields, and sends clicks on
 * six of them to the activity's single onViewClicked handler. The work happens in the constructor:
 * every lookup is required, so one missing id or wrong widget type makes construction fail with an
 * exception naming the field. The views that get a click listener are also kept in this object's
 * own fields, so that unbind can detach the listeners later. unbind clears everything and may run
 * only once after construction.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set back to null by unbind, which is how a second
   * unbind is detected.
   */
  private WorkDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same applies to the five
   * view fields below.
   */
  private View mTvQjView;

  private View mTvQxddView;

  private View mTvLxqyView;

  private View mTvSsView;

  private View mTv1View;

  private View mIvKaoqingView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvZsbt = Utils.findRequiredViewAsType(source, R.id.tv_zsbt, "field 'mTvZsbt'", TextView.class);
    target.mTvCybt = Utils.findRequiredViewAsType(source, R.id.tv_cybt, "field 'mTvCybt'", TextView.class);
    target.mTvJtbt = Utils.findRequiredViewAsType(source, R.id.tv_jtbt, "field 'mTvJtbt'", TextView.class);
    target.mTvQtbt = Utils.findRequiredViewAsType(source, R.id.tv_qtbt, "field 'mTvQtbt'", TextView.class);
    target.mIvInnerIcon = Utils.findRequiredViewAsType(source, R.id.iv_inner_icon, "field 'mIvInnerIcon'", ImageView.class);
    target.mTvInnerName = Utils.findRequiredViewAsType(source, R.id.tv_inner_name, "field 'mTvInnerName'", TextView.class);
    target.mTvInnerPrice = Utils.findRequiredViewAsType(source, R.id.tv_inner_price, "field 'mTvInnerPrice'", TextView.class);
    target.mTvDemandYear = Utils.findRequiredViewAsType(source, R.id.tv_demand_year, "field 'mTvDemandYear'", TextView.class);
    target.mTvDemandNum = Utils.findRequiredViewAsType(source, R.id.tv_demand_num, "field 'mTvDemandNum'", TextView.class);
    target.mTvInnerPeriod = Utils.findRequiredViewAsType(source, R.id.tv_inner_period, "field 'mTvInnerPeriod'", TextView.class);
    target.mTvInnerShangbanTime = Utils.findRequiredViewAsType(source, R.id.tv_inner_shangban_time, "field 'mTvInnerShangbanTime'", TextView.class);
    target.mTvInnerDesc = Utils.findRequiredViewAsType(source, R.id.tv_inner_desc, "field 'mTvInnerDesc'", TextView.class);
    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mTvPingtaiButie = Utils.findRequiredViewAsType(source, R.id.tv_pingtai_butie, "field 'mTvPingtaiButie'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    // The field is typed ConstraintLayout and the cast is checked against that class, so the view
    // behind ll_bottom must be a ConstraintLayout whatever its id suggests.
    target.mClBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mClBottom'", ConstraintLayout.class);
    View view;
    // The view is looked up once and used twice: once cast into the activity field and once to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_qj, "field 'mTvQj' and method 'onViewClicked'");
    target.mTvQj = Utils.castView(view, R.id.tv_qj, "field 'mTvQj'", TextView.class);
    mTvQjView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method, so the activity tells the source apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // The divider lines are bound as plain View with no cast, so any widget type under these ids
    // is accepted.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    view = Utils.findRequiredView(source, R.id.tv_qxdd, "field 'mTvQxdd' and method 'onViewClicked'");
    target.mTvQxdd = Utils.castView(view, R.id.tv_qxdd, "field 'mTvQxdd'", TextView.class);
    mTvQxddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine2 = Utils.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    view = Utils.findRequiredView(source, R.id.tv_lxqy, "field 'mTvLxqy' and method 'onViewClicked'");
    target.mTvLxqy = Utils.castView(view, R.id.tv_lxqy, "field 'mTvLxqy'", TextView.class);
    mTvLxqyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    view = Utils.findRequiredView(source, R.id.tv_ss, "field 'mTvSs' and method 'onViewClicked'");
    target.mTvSs = Utils.castView(view, R.id.tv_ss, "field 'mTvSs'", TextView.class);
    mTvSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tNumTv = Utils.findRequiredViewAsType(source, R.id.tNumTv, "field 'tNumTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hourTv, "field 'hourTv'", TextView.class);
    target.sxTv = Utils.findRequiredViewAsType(source, R.id.sxTv, "field 'sxTv'", TextView.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    // tv1 and iv_kaoqing only get a click listener; the activity has no field for either, so only
    // the local reference kept here points to them.
    view = Utils.findRequiredView(source, R.id.tv1, "method 'onViewClicked'");
    mTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaoqing, "method 'onViewClicked'");
    mIvKaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call hits the
    // null check and throws instead of clearing twice.
    WorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvState = null;
    target.mTvLocate = null;
    target.mIvCompany = null;
    target.mTvCompany = null;
    target.mRatingbar = null;
    target.mTvStar = null;
    target.mTvZsbt = null;
    target.mTvCybt = null;
    target.mTvJtbt = null;
    target.mTvQtbt = null;
    target.mIvInnerIcon = null;
    target.mTvInnerName = null;
    target.mTvInnerPrice = null;
    target.mTvDemandYear = null;
    target.mTvDemandNum = null;
    target.mTvInnerPeriod = null;
    target.mTvInnerShangbanTime = null;
    target.mTvInnerDesc = null;
    target.mTvOrderMoney = null;
    target.mTv3 = null;
    target.mTvPingtaiButie = null;
    target.mTvTotal = null;
    target.mTvCreateTime = null;
    target.mTvOrderNum = null;
    target.mClBottom = null;
    target.mTvQj = null;
    target.mLine1 = null;
    target.mTvQxdd = null;
    target.mLine2 = null;
    target.mTvLxqy = null;
    target.mLine3 = null;
    target.mTvSs = null;
    target.tNumTv = null;
    target.hourTv = null;
    target.sxTv = null;
    target.money_tv = null;

    // Removing the listeners matters because each anonymous listener holds the activity; left in
    // place, the views would keep calling into an activity whose fields are now null.
    mTvQjView.setOnClickListener(null);
    mTvQjView = null;
    mTvQxddView.setOnClickListener(null);
    mTvQxddView = null;
    mTvLxqyView.setOnClickListener(null);
    mTvLxqyView = null;
    mTvSsView.setOnClickListener(null);
    mTvSsView = null;
    mTv1View.setOnClickListener(null);
    mTv1View = null;
    mIvKaoqingView.setOnClickListener(null);
    mIvKaoqingView = null;
  }
}
