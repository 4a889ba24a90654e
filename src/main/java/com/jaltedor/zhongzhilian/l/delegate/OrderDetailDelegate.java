/*
 * Binds one row per work type of an order detail: icon, name, experience, head count, hourly
 * price, dates, working hours, a fill-state label and an action button. showButtonState sets the
 * button's text, enabled state and click action from four inputs: the whole order's status (from
 * setState), whether the viewer was invited (setIsInvited), the row's own application record and
 * the fill label from getLeftState. Both setters only store values read at bind time, so rows
 * already shown keep their old state until rebound. Detail and apply taps go to the
 * OnOrderDetailCallBack.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.definterface.OnOrderDetailCallBack;
import com.jaltedor.zhongzhilian.l.entity.OrderDetailEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class OrderDetailDelegate extends BaseRecyclerViewManager {

    /**
     * May be null; taps are then ignored.
     */
    private OnOrderDetailCallBack callBak;
    private boolean isInvited;
    private OrderDetailEntity mOrderDetailEntity;

    public OrderDetailDelegate(Activity context, OnOrderDetailCallBack callBak) {
        super(context);

        this.callBak = callBak;
    }

    @Override
    public BaseQuickAdapter initAdapter() {

        BaseQuickAdapter adapter = new BaseQuickAdapter<OrderDetailEntity.OrderWorkTypeEntity, BaseViewHolder>(R.layout.item_order_detail, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailEntity.OrderWorkTypeEntity item) {

                GlideLoadUtils.getInstance().loadCommon(mContext, item.icon, R.mipmap.order_avatar1, R.mipmap.order_avatar1, (ImageView) helper.getView(R.id.iv_icon));

                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.work_type_text) ? "" : item.work_type_text);
                helper.setText(R.id.tv_demand, TextUtils.isEmpty(item.work_year) ? "" : item.work_year + "经验");
                // Shows the total wanted (nums), while the state label below reports how many were
                // awarded (join_nums).
                helper.setText(R.id.tv_demand_year,  "招" + item.nums + "人");
                helper.setText(R.id.tv_price, getPrice(item));
                helper.setText(R.id.tv_period, TextUtils.isEmpty(item.work_date) ? "" : item.work_date);
                helper.setText(R.id.tv_shangban_time, TextUtils.isEmpty(item.work_time) ? "" : item.work_time);
                SpannableString spannableString = getLeftState(item);
                helper.setText(R.id.tv_state, spannableString);
                TextView tvLjsq = helper.getView(R.id.tv_ljsq);
                // The label is passed in because its text "已满员" is what tells showButtonState the
                // work type is full. Changing that wording in getLeftState changes the button too.
                showButtonState(tvLjsq, mOrderDetailEntity, item, spannableString);


                helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (callBak != null) {
                            callBak.onDetail(item);
                        }
                    }
                });


            }

            private SpannableString getLeftState(OrderDetailEntity.OrderWorkTypeEntity item) {

                SpannableString spannableString = null;

                // A zero or negative remaining count shows plain "已满员". Otherwise the label
                // reports the awarded count: nums 5 and join_nums 2 give "已授单2人", colored in full.
                if (item.nums - item.join_nums <= 0) {
                    spannableString = new SpannableString("已满员");
                } else {

                    spannableString = new SpannableString("已授单" + item.join_nums + "人");
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F98226"));
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                return spannableString;
            }

            private SpannableString getPrice(OrderDetailEntity.OrderWorkTypeEntity item) {
                SpannableString spannableString = new SpannableString("");
                String priceText = item.hou_money;
                if (!TextUtils.isEmpty(priceText)) {
                    spannableString = new SpannableString("¥" + priceText + "元/小时");
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FE5230"));
                    // Index 1 skips "¥" and priceText.length() + 1 stops before "元", so only the
                    // amount is colored and enlarged. For "25", the text "¥25元/小时" gets both spans
                    // on positions 1 to 3. A null or empty price leaves the field blank.
                    spannableString.setSpan(span1, 1, priceText.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.43f);
                    spannableString.setSpan(relativeSizeSpan, 1, priceText.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableString;

            }

        };

        return adapter;
    }

    private void showButtonState(TextView tvLjsq, OrderDetailEntity mOrderDetailEntity, OrderDetailEntity.OrderWorkTypeEntity workTypeEntity, SpannableString spannableState) {


        // The button starts selected and disabled; only the two branches that offer an action
        // enable it. A recycled button may still carry a listener from an earlier row, but taps do
        // not trigger it while it is disabled.
        tvLjsq.setSelected(true);
        tvLjsq.setEnabled(false);

        // Precedence: order ended (3), then order cancelled (4), then an existing application
        // record (apply_id not 0), then a full work type, and finally the open case.
        if (mOrderDetailEntity != null && mOrderDetailEntity.status == 3) {
            tvLjsq.setText("已结束");
        } else if (mOrderDetailEntity != null && mOrderDetailEntity.status == 4) {
            tvLjsq.setText("已取消");
        } else if (workTypeEntity.apply_id != 0) {

            if (isInvited) {
                switch (workTypeEntity.apply_status) {
                    case "1":
                        tvLjsq.setSelected(false);
                        tvLjsq.setEnabled(true);
                        // isInvited is true in this branch, so the text is always "同意接单" and
                        // onApply receives true.
                        tvLjsq.setText(isInvited ? "同意接单" : "立即申请");
                        tvLjsq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBak != null) {
                                    callBak.onApply(workTypeEntity, isInvited);
                                }
                            }
                        });
                        break;
                    case "2":
                        tvLjsq.setText("已授单");
                        break;
                    case "3":
                    // Status "3" and any unlisted value both show "已拒绝".
                    default:
                        tvLjsq.setText("已拒绝");
                        break;
                }
            } else {
                switch (workTypeEntity.apply_status) {
                    case "1":
                        tvLjsq.setText("已申请");
                        break;
                    case "2":
                        tvLjsq.setText("已授单");
                        break;
                    case "3":
                    default:
                        tvLjsq.setText("已拒绝");
                        break;
                }
            }

        } else if (TextUtils.equals("已满员", spannableState.toString())) {
            tvLjsq.setText("已满员");
        } else {
            tvLjsq.setSelected(false);
            tvLjsq.setEnabled(true);
            tvLjsq.setText(isInvited ? "同意接单" : "立即申请");
            tvLjsq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBak != null) {
                        callBak.onApply(workTypeEntity, isInvited);
                    }
                }
            });
        }
    }


    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public void setState(OrderDetailEntity mOrderDetailEntity) {
        this.mOrderDetailEntity = mOrderDetailEntity;
    }
}
