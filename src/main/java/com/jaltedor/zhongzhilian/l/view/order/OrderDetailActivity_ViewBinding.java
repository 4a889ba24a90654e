/*
 * Looks up each required view in OrderDetailActivity's layout and assigns it to the matching
 * package-visible field. unbind sets the same fields back to null. The binding keeps its target
 * only until unbind is called.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the root that every ID is searched under.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an ID is missing or has a different view type, so the
        // layout must contain all thirteen views.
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
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target.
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
    }
}
