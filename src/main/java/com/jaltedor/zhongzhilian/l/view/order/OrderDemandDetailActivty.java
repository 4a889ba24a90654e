/*
 * Shows one work-type line of an order and lets the worker either apply for it or accept an
 * invitation to it. start packs both entities into the Intent under "orderw" and "order", and
 * initView reads them back and fills the labels. initView also builds the status text with
 * getState, and showButtonState compares that text to decide whether the button is live.
 * showButtonState also sets mIsInvitedOrder, which onViewClicked reads to choose between doAgree
 * and doApply. Both requests send the stored token and report the outcome through dialogs that are
 * created when first needed, reused afterwards, and dismissed in onDestroy.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.dialog.CommonChooseDialog;
import com.jaltedor.zhongzhilian.l.dialog.OrderApplyResultDialog;
import com.jaltedor.zhongzhilian.l.entity.OrderDetailEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.HashMap;

public class OrderDemandDetailActivty extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_locate)
    ImageView mIvLocate;
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_demand)
    TextView mTvDemand;
    @BindView(R.id.tv_demand_year)
    TextView mTvDemandYear;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.tv_shangban_time)
    TextView mTvShangbanTime;
    @BindView(R.id.tv_work_detail)
    TextView mTvWorkDetail;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Shared by the failure path of doAgree and by both outcomes of doApply, so one dialog
     * instance serves all three messages.
     */
    private OrderApplyResultDialog mOrderApplyResultDialog;
    private OrderDetailEntity mOrderDetailEntity;
    private OrderDetailEntity.OrderWorkTypeEntity mOrderWorkTypeEntity;
    /**
     * Written only by showButtonState, as true when is_apply and is_accept are both 1; it stays
     * false if initView returns before reaching showButtonState.
     */
    private boolean mIsInvitedOrder;//是否是被邀请的订单
    private CommonChooseDialog mCommonChooseDialog;

    public OrderDemandDetailActivty() {
        super(R.layout.activity_order_demand_detail);
    }

    /**
     * Both entities travel as Serializable extras, so these keys must match the ones initView
     * reads back.
     */
    public static void start(Context context, OrderDetailEntity.OrderWorkTypeEntity orderWorkTypeEntity,
                             OrderDetailEntity orderDetailEntity) {
        Intent intent = new Intent(context, OrderDemandDetailActivty.class);
        intent.putExtra("orderw", orderWorkTypeEntity);
        intent.putExtra("order", orderDetailEntity);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mOrderDetailEntity = (OrderDetailEntity) getIntent().getSerializableExtra("order");
        mOrderWorkTypeEntity = (OrderDetailEntity.OrderWorkTypeEntity) getIntent().getSerializableExtra("orderw");
        // If either extra is missing, no view is filled and showButtonState never runs, so the
        // button keeps its layout-defined state.
        if (mOrderDetailEntity == null) {
            return;
        }
        if (mOrderWorkTypeEntity == null) {
            return;
        }

        mTitleLayout.setTitle(TextUtils.isEmpty(mOrderWorkTypeEntity.work_type_text) ? "" : mOrderWorkTypeEntity.work_type_text);

        mTvName.setText(TextUtils.isEmpty(mOrderDetailEntity.title) ? "" : mOrderDetailEntity.title);
        // The same spannable is passed on to showButtonState, which compares its plain text
        // against the full-staff label.
        SpannableString state = getState(mOrderWorkTypeEntity);
        mTvState.setText(state);
        mTvLocate.setText(TextUtils.isEmpty(mOrderDetailEntity.address) ? "" : mOrderDetailEntity.address);

        // The same placeholder is given for both loading and error, so a missing icon looks like
        // the default avatar.
        GlideLoadUtils.getInstance().loadCommon(this, mOrderWorkTypeEntity.icon, R.mipmap.order_avatar1, R.mipmap.order_avatar1, mIvIcon);
        mTvName1.setText(TextUtils.isEmpty(mOrderWorkTypeEntity.work_type_text) ? "" : mOrderWorkTypeEntity.work_type_text);
        mTvPrice.setText(getPrice(mOrderWorkTypeEntity));
        mTvDemand.setText(TextUtils.isEmpty(mOrderWorkTypeEntity.work_year) ? "" : (mOrderWorkTypeEntity.work_year + "经验"));
        // A nums of 0 leaves the field blank; for example, 5 shows as 5 followed by the person
        // unit.
        mTvDemandYear.setText(mOrderWorkTypeEntity.nums == 0 ? "" : mOrderWorkTypeEntity.nums + "人");
        mTvPeriod.setText(TextUtils.isEmpty(mOrderWorkTypeEntity.work_date) ? "" : mOrderWorkTypeEntity.work_date);
        mTvShangbanTime.setText(TextUtils.isEmpty(mOrderWorkTypeEntity.work_time) ? "" : mOrderWorkTypeEntity.work_time);
        mTvWorkDetail.setText(TextUtils.isEmpty(mOrderWorkTypeEntity.work_detail) ? "" : mOrderWorkTypeEntity.work_detail);

        showButtonState(mTvNext, mOrderDetailEntity, mOrderWorkTypeEntity, state);
    }

    /**
     * The button starts selected and disabled, and only two cases enable it: no application yet
     * while places remain, or an invited order whose apply_status is "1". Order status 3 or 4
     * takes precedence over every other check. When apply_id is 0 the label depends on
     * mIsInvitedOrder; otherwise apply_status picks the label, and any value other than "1" or "2"
     * falls to the rejected label.
     */
    private void showButtonState(final TextView button, OrderDetailEntity orderDetail, OrderDetailEntity.OrderWorkTypeEntity workType, SpannableString stateText) {
        //判断该订单是否是被邀请的订单
        mIsInvitedOrder = mOrderDetailEntity.is_apply == 1 && mOrderDetailEntity.is_accept == 1;

        // This default holds for every branch below that only changes the text.
        button.setSelected(true);
        button.setEnabled(false);

        if (mOrderDetailEntity != null && mOrderDetailEntity.status == 3) {
            button.setText("已结束");
        } else if (mOrderDetailEntity != null && mOrderDetailEntity.status == 4) {
            button.setText("已取消");
        } else {
            if (workType.apply_id == 0) {
                // This matches the exact string that getState returns when no places remain.
                if (TextUtils.equals("已满员", stateText.toString())) {
                    button.setSelected(true);
                    button.setEnabled(false);
                    button.setText("已满员");
                } else {
                    button.setSelected(false);
                    button.setEnabled(true);
                    button.setText(mIsInvitedOrder ? "同意接单" : "立即申请");
                }
            } else {
                if (mIsInvitedOrder) {//邀请订单

                    //1为未审核，2为已通过，3为已拒绝
                    switch (workType.apply_status) {
                        case "1":
                            button.setSelected(false);
                            button.setEnabled(true);
                            // mIsInvitedOrder is always true inside this branch, so this sets the
                            // accept label.
                            button.setText(mIsInvitedOrder ? "同意接单" : "立即申请");

                            break;
                        case "2":
                            button.setText("已授单");
                            break;
                        case "3":
                        default:
                            button.setText("已拒绝");
                            break;
                    }
                } else {//申请订单
                    //1为未审核，2为已通过，3为已拒绝
                    switch (workType.apply_status) {
                        case "1":
                            button.setText("已申请");
                            break;
                        case "2":
                            button.setText("已授单");
                            break;
                        case "3":
                        default:
                            button.setText("已拒绝");
                            break;
                    }
                }
            }
        }
    }

    /**
     * Open places are nums minus join_nums. With nums 5 and join_nums 2, 3 places remain, so the
     * granted label reads with 2 and is colored #F98226 across its whole length. With nums 5 and
     * join_nums 5, or with nums 0, the result is the plain full-staff label with no span.
     */
    private SpannableString getState(OrderDetailEntity.OrderWorkTypeEntity orderWorkTypeEntity) {

        if (orderWorkTypeEntity.nums - orderWorkTypeEntity.join_nums <= 0) {
            return new SpannableString("已满员");
        }

        SpannableString spannableString = new SpannableString("已授单" + orderWorkTypeEntity.join_nums + "人");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F98226")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取价格
     */
    private SpannableString getPrice(OrderDetailEntity.OrderWorkTypeEntity orderWorkTypeEntity) {
        // The result stays empty when hou_money is empty, leaving the price view blank.
        SpannableString spannableString = new SpannableString("");

        String price = orderWorkTypeEntity.hou_money;
        if (!TextUtils.isEmpty(price)) {
            spannableString = new SpannableString("¥" + price + "元/小时");

            // Both spans cover only the price digits after the currency sign; for price "25" the
            // text is ¥25元/小时 and the spans run from index 1 to 3.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5230")), 1, 1 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.43f), 1, 1 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Routes the click on the flag set by showButtonState; the button stays disabled in every
     * other state.
     */
    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        if (mIsInvitedOrder) {
            doAgree();
        } else {
            doApply();
        }
    }

    /**
     * Sends the token, apply_id as apply_ids, the order id and the work-type id. On success it
     * asks the user to continue to settlement, handing the same three ids to
     * SettleAccountActivity. On failure it shows the server message, or a default failure text
     * when that message is empty.
     */
    private void doAgree() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("apply_ids", String.valueOf(mOrderWorkTypeEntity.apply_id));
        map.put("order_id", String.valueOf(mOrderDetailEntity.id));
        map.put("worktype_id", String.valueOf(mOrderWorkTypeEntity.id));
        // showDialog and hideDialog map BaseObserver's loading hooks onto the activity's own
        // loading indicator.
        RetrofitClient.getInstance(this).createBaseApi().agreeOrder(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse response) {
                // The choice dialog is created on the first success and reused after that.
                if (mCommonChooseDialog == null) {
                    mCommonChooseDialog = new CommonChooseDialog(OrderDemandDetailActivty.this);
                }

                mCommonChooseDialog.init("该订单企业已授单，\n请选择结账方式！", "取消", "选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettleAccountActivity.start(OrderDemandDetailActivty.this, mOrderWorkTypeEntity.apply_id, mOrderDetailEntity.id, mOrderWorkTypeEntity.id);
                    }
                });

                mCommonChooseDialog.show();
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                if (mOrderApplyResultDialog == null) {
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDemandDetailActivty.this);
                }

                mOrderApplyResultDialog.init(TextUtils.isEmpty(e.message) ? "申请失败！" : e.message);
                mOrderApplyResultDialog.show();
            }
        });
    }

    /**
     * Builds the same request as doAgree but without apply_ids. Success always shows a fixed
     * confirmation that points to the applied-orders list, whatever the response data holds.
     */
    private void doApply() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("order_id", String.valueOf(mOrderDetailEntity.id));
        map.put("worktype_id", String.valueOf(mOrderWorkTypeEntity.id));
        RetrofitClient.getInstance(this).createBaseApi().applyOrder(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse response) {
                String data = (String) response.getData();
                if (mOrderApplyResultDialog == null) {
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDemandDetailActivty.this);
                }

                mOrderApplyResultDialog.init("您的申请已发送给企业\n您可以在订单 - 申请订单中查看审核状态");
                mOrderApplyResultDialog.show();
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                if (mOrderApplyResultDialog == null) {
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDemandDetailActivty.this);
                }

                mOrderApplyResultDialog.init(TextUtils.isEmpty(e.message) ? "申请失败！" : e.message);
                mOrderApplyResultDialog.show();
            }
        });

    }

    /**
     * Dismisses both dialogs and drops the references, so neither is left attached to a destroyed
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mOrderApplyResultDialog != null) {
            mOrderApplyResultDialog.dismiss();
            mOrderApplyResultDialog = null;
        }

        if (mCommonChooseDialog != null) {
            mCommonChooseDialog.dismiss();
            mCommonChooseDialog = null;
        }
    }
}
