/*
 * Runs the refreshable order list. Each OrderDetailEntity row gets its title, time, a status label
 * from getState, score, company, address and distance, plus a nested list of work types drawn by
 * OrderInnerDelegate. Tapping a row opens OrderDetailActivity with the order id. After binding,
 * the time and state labels are measured so the title's maximum width leaves room for them, and
 * rows are separated by 10 dp dividers.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.OrderEntity;
import com.jaltedor.zhongzhilian.l.view.order.OrderDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class OrderDelegate extends BaseRefreshRecyclerViewManager {


    public OrderDelegate(View container) {
        super(container);
    }

    @Override
    public BaseQuickAdapter initAdapter() {

        BaseQuickAdapter adapter = new BaseQuickAdapter<OrderEntity.OrderDetailEntity, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, OrderEntity.OrderDetailEntity item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.title) ? "" : item.title);
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.time) ? "" : item.time);
                helper.setText(R.id.tv_state, getState(item));
                helper.setText(R.id.tv_star, "" + item.score);
                helper.setText(R.id.tv_company, TextUtils.isEmpty(item.username) ? "" : item.username);
                helper.setText(R.id.tv_locate, TextUtils.isEmpty(item.address) ? "" : item.address);
                // juli is appended as-is with the kilometre suffix "公里", so the unit is fixed
                // here.
                helper.setText(R.id.tv_distance, item.juli + "公里");

                // A new OrderInnerDelegate is built on every bind, so a recycled row's nested list
                // is replaced with this order's work types. When work_list is null or empty the
                // nested list is hidden instead.
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                if (item.work_list != null && item.work_list.size() > 0) {
                    new OrderInnerDelegate(context, recyclerView).addList(item.work_list);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.start(context, item.id);
                    }
                });

                // UNSPECIFIED specs let each label report its natural text width, which works only
                // because tv_time and tv_state already hold this row's text. For example, on a
                // 1080 px screen at density 3 (35 dp = 105 px) with labels 200 and 150 px wide,
                // the title is capped at 625 px.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                tvTime.measure(widthMeasureSpec, heightMeasureSpec);

                TextView tvState = (TextView) helper.getView(R.id.tv_state);
                tvState.measure(widthMeasureSpec, heightMeasureSpec);

                // keep the title from overlapping the time and state labels
                int maxWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(35) - tvTime.getMeasuredWidth() - tvState.getMeasuredWidth();

                ((TextView) helper.getView(R.id.tv_name)).setMaxWidth(maxWidth);

            }


            // Order status 3 ("已结束", ended) and 4 ("已取消", cancelled) override everything.
            // Otherwise, when accepted and applied, is_award_apply 0 gives "招募中", 2 gives "已拒绝"
            // and any other value "已授单". When only applied, 1 gives "已授单", 2 "已拒绝" and anything
            // else "已申请". With neither flag, is_manyuan "1" gives "已满员" and any other value "招募中".
            private String getState(OrderEntity.OrderDetailEntity item) {

                String state = "";

                if (item.status == 3) {
                    state = "已结束";
                } else if (item.status == 4) {
                    state = "已取消";
                } else {
                    if (item.is_accept == 1 && item.is_apply == 1) {
                        if (item.is_award_apply == 0) {
                            state = "招募中";
                        } else if (item.is_award_apply == 2) {
                            state = "已拒绝";
                        } else {
                            state = "已授单";
                        }

                    } else if (item.is_apply == 1) {

                        switch (item.is_award_apply) {
                            case 1:
                                state = "已授单";
                                break;
                            case 2:
                                state = "已拒绝";
                                break;
                            default:
                                state = "已申请";
                                break;
                        }

                    } else {

                        if (TextUtils.equals("1", item.is_manyuan)) {
                            state = "已满员";
                        } else {
                            state = "招募中";
                        }
                    }
                }

                return state;
            }

        };

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context).size(SizeUtils.dp2px(10)).color(ContextCompat.getColor(context, R.color.common_bg1)).build();
    }


}
