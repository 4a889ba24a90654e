/*
 * Wires OrderDemandDetailActivty's @BindView fields and its tv_next click handler to views found
 * under a root view, and unbind undoes that wiring. The one-argument constructor uses the window's
 * decor view as the root. Every lookup is required, so a missing id or wrong view type fails at
 * bind time with the field name in the message.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class OrderDemandDetailActivty_ViewBinding implements Unbinder {
  private OrderDemandDetailActivty target;

  /**
   * Kept so that unbind can still remove the click listener after the target's fields have been
   * cleared.
   */
  private View nextView;

  public OrderDemandDetailActivty_ViewBinding(OrderDemandDetailActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDemandDetailActivty_ViewBinding(final OrderDemandDetailActivty target,
      View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvLocate = Utils.findRequiredViewAsType(source, R.id.iv_locate, "field 'mIvLocate'", ImageView.class);
    target.mTvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", TextView.class);
    target.mTvDemandYear = Utils.findRequiredViewAsType(source, R.id.tv_demand_year, "field 'mTvDemandYear'", TextView.class);
    target.mTvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    target.mTvShangbanTime = Utils.findRequiredViewAsType(source, R.id.tv_shangban_time, "field 'mTvShangbanTime'", TextView.class);
    target.mTvWorkDetail = Utils.findRequiredViewAsType(source, R.id.tv_work_detail, "field 'mTvWorkDetail'", TextView.class);
    // tv_next is looked up once as a plain View, so the same instance serves as both the typed
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap is still being
    // handled, which limits duplicate apply or agree requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Can run only once, because target is cleared first and a second call then throws. It nulls
   * every bound field and detaches the click listener.
   */
  @Override
  public void unbind() {
    OrderDemandDetailActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mIvLocate = null;
    target.mTvLocate = null;
    target.mIvIcon = null;
    target.mTvName1 = null;
    target.mTvPrice = null;
    target.mTvDemand = null;
    target.mTvDemandYear = null;
    target.mTvPeriod = null;
    target.mTvShangbanTime = null;
    target.mTvWorkDetail = null;
    target.mTvNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
