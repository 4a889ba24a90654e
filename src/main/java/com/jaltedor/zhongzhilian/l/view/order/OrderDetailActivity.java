/*
 * Shows one order, fetched from the network by the ID in the launching intent. The response fills
 * the header, company and subsidy views, and the order's work types go to the delegate list.
 * Delegate callbacks send an apply or agree request. Each successful request refetches the details
 * and posts a list-refresh event on RxBus. mOrderDetailEntity is set only after a successful
 * fetch, and the apply, agree and detail actions do nothing until it exists. When the fetched
 * order meets the award conditions, a dialog offers settlement for the first work type that has an
 * apply_id. Both dialogs are created lazily and dismissed in onDestroy.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.OnOrderDetailCallBack;
import com.jaltedor.zhongzhilian.l.delegate.OrderDetailDelegate;
import com.jaltedor.zhongzhilian.l.dialog.CommonChooseDialog;
import com.jaltedor.zhongzhilian.l.dialog.OrderApplyResultDialog;
import com.jaltedor.zhongzhilian.l.entity.OrderDetailEntity;
import com.jaltedor.zhongzhilian.l.event.RefreshOrderListEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Owns the work-type list and reports row actions back through the OnOrderDetailCallBack built
     * in initView.
     */
    private OrderDetailDelegate mDelegate;
    private OrderApplyResultDialog mOrderApplyResultDialog;
    /**
     * Last successfully fetched order. It stays null until the first fetch returns data, and the
     * action handlers return early while it is null.
     */
    private OrderDetailEntity mOrderDetailEntity;
    private int mOrderID;
    private CommonChooseDialog mCommonChooseDialog;
    private int mWorkTypeID;
    @BindView (R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView (R.id.tv_name)
    TextView mTvName;
    @BindView (R.id.tv_time)
    TextView mTvTime;
    @BindView (R.id.tv_state)
    TextView mTvState;
    @BindView (R.id.tv_locate)
    TextView mTvLocate;
    @BindView (R.id.iv_company)
    ImageView mIvCompany;
    @BindView (R.id.tv_company)
    TextView mTvCompany;
    @BindView (R.id.ratingbar)
    RatingBar mRatingbar;
    @BindView (R.id.tv_star)
    TextView mTvStar;
    @BindView (R.id.tv_zsbt)
    TextView mTvZsbt;
    @BindView (R.id.tv_cybt)
    TextView mTvCybt;
    @BindView (R.id.tv_jtbt)
    TextView mTvJtbt;
    @BindView (R.id.tv_qtbt)
    TextView mTvQtbt;

    public OrderDetailActivity() {
        super(R.layout.activity_order_detail);
    }

    /**
     * Starts the screen without a work type, so initView reads the -1 default for workTypeID.
     */
    public static void start(Context context, int orderID) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderID", orderID);
        context.startActivity(intent);
    }

    public static void start(Context context, int orderID, int workTypeID) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("workTypeID", workTypeID);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Both title-bar icons only show the same fixed toast.
        mTitleLayout.setRightImgOnClickLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开发中...");
            }
        });
        mTitleLayout.setRightImg2OnClickLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开发中...");
            }
        });
        // The agree flag chooses the request: true calls doAgree, which sends the row's apply_id,
        // and false calls doApply, which sends only order and work type.
        mDelegate = new OrderDetailDelegate(this, new OnOrderDetailCallBack() {
            @Override
            public void onApply(OrderDetailEntity.OrderWorkTypeEntity item, boolean isAgree) {
                if (isAgree) {
                    doAgree(item);
                } else {
                    doApply(item);
                }
            }

            @Override
            public void onDetail(OrderDetailEntity.OrderWorkTypeEntity item) {
                // Nothing is opened before the first fetch has stored an order, because the demand
                // screen is given both the row and the whole order.
                if (mOrderDetailEntity == null) {
                    return;
                }
                OrderDemandDetailActivty.start(OrderDetailActivity.this, item, mOrderDetailEntity);
            }
        });
        mRatingbar.setIsIndicator(true);
        // Falls back to 0 when the extra is absent, and that 0 is then sent as order_id.
        mOrderID = getIntent().getIntExtra("orderID", 0);
        // Defaults to -1 when started through the two-argument start.
        mWorkTypeID = getIntent().getIntExtra("workTypeID", -1);
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The session token is read from SharedPreferences on every request rather than kept in a
        // field.
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", String.valueOf(mOrderID));
        RetrofitClient.getInstance(this).createBaseApi().getOrderDetail(params, new BaseObserver<BaseResponse<OrderDetailEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<OrderDetailEntity> response) {
                OrderDetailEntity data = response.getData();
                if (data == null) {
                    return;
                }

                // Stored before any view is filled, so the delegate callbacks can act even if a
                // later step returns early.
                mOrderDetailEntity = data;

                String address = TextUtils.isEmpty(data.address) ? "" : data.address;
                String name = TextUtils.isEmpty(data.title) ? "" : data.title;

                mTvName.setText(name);
                mTvTime.setText(TextUtils.isEmpty(data.time) ? "" : data.time);
                mTvState.setText(getState(data));
                mTvLocate.setText(address);

                GlideLoadUtils.getInstance().loadCommon(OrderDetailActivity.this, data.avatar_image, mIvCompany);
                mTvCompany.setText(TextUtils.isEmpty(data.username) ? "" : data.username);
                mRatingbar.setRating(data.score);
                mTvStar.setText(String.valueOf(data.score));

                // The board and meal fields prefer a text label when subsidy contains the code
                // ("3" for board, "1" for meals). Otherwise they fall back to the daily amount.
                // contains matches substrings, so "1,3" sets both labels. With an empty subsidy
                // and live_money "50", the board field shows "50元/天".
                mTvZsbt.setText(!TextUtils.isEmpty(data.subsidy) && data.subsidy.contains("3") ? "包住" : TextUtils.isEmpty(data.live_money) ? "" : data.live_money + "元/天");
                mTvCybt.setText(!TextUtils.isEmpty(data.subsidy) && data.subsidy.contains("1") ? "包吃" : TextUtils.isEmpty(data.meal_money) ? "" : data.meal_money + "元/天");
                mTvJtbt.setText(TextUtils.isEmpty(data.tra_money) ? "" : data.tra_money + "元/天");
                mTvQtbt.setText(!TextUtils.isEmpty(data.oth_money) ? data.oth_money + "元/天" : "");

                ArrayList<OrderDetailEntity.OrderWorkTypeEntity> order_worktype = data.order_worktype;

                // The invited flag is true only when both is_apply and is_accept equal 1, the same
                // pair that getState tests first.
                mDelegate.setIsInvited(data.is_apply == 1 && data.is_accept == 1);

                // Clearing first keeps a refresh from appending duplicate rows, or from keeping
                // the previous ones when it returns no work types.
                mDelegate.clearData();
                if (order_worktype == null || order_worktype.size() == 0) {
                    mDelegate.setEmptyView(getEmptyView("暂无数据"));
                } else {
                    // setState is called only when the list is non-empty, just before the rows are
                    // added.
                    mDelegate.setState(data);
                    mDelegate.addList(order_worktype);
                }

                // The settlement prompt needs the work type set, the user applied, status not 4
                // (cancelled in getState), and is_staff 0. Then the loop takes the first work type
                // whose apply_id is non-zero. If none has one, showPayMentDialog gets null and
                // shows nothing.
                if (data.is_set_type == 1 && data.is_apply == 1 && data.status != 4 && data.is_staff == 0) {
                    OrderDetailEntity.OrderWorkTypeEntity selectItem = null;
                    if (order_worktype != null) {
                        for (OrderDetailEntity.OrderWorkTypeEntity item : order_worktype) {
                            if (item.apply_id != 0) {
                                selectItem = item;
                                break;
                            }
                        }
                    }
                    showPayMentDialog(selectItem);
                }
            }
        });
    }

    /**
     * Status 3 or 4 wins over every flag. Then accepted plus applied maps is_award_apply 0/2/other
     * to recruiting/refused/awarded. Applied alone maps 1/2/other to awarded/refused/applied.
     * Otherwise the string is_manyuan equal to "1" means full. Example: status 1, is_apply 1,
     * is_accept 0, is_award_apply 0 falls to the default case and returns "已申请".
     */
    private String getState(OrderDetailEntity data) {
        if (data.status == 3) {
            return "已结束";
        } else if (data.status == 4) {
            return "已取消";
        } else {
            if (data.is_accept == 1 && data.is_apply == 1) {
                if (data.is_award_apply == 0) {
                    return "招募中";
                } else if (data.is_award_apply == 2) {
                    return "已拒绝";
                } else {
                    return "已授单";
                }
            } else {
                if (data.is_apply == 1) {
                    switch (data.is_award_apply) {
                        case 1:
                            return "已授单";
                        case 2:
                            return "已拒绝";
                        default:
                            return "已申请";
                    }
                } else {
                    if (TextUtils.equals("1", data.is_manyuan)) {
                        return "已满员";
                    } else {
                        return "招募中";
                    }
                }
            }
        }
    }

    private void showPayMentDialog(OrderDetailEntity.OrderWorkTypeEntity item) {
        if (item == null) {
            return;
        }
        // One dialog instance is reused. Each init installs a new click listener that captures the
        // current item.
        if (mCommonChooseDialog == null) {
            mCommonChooseDialog = new CommonChooseDialog(this);
        }
        mCommonChooseDialog.init("该订单企业已授单，\n请选择结账方式！", "取消", "选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's apply_id, the order ID from the intent, and the work type ID
                // to the settlement screen.
                SettleAccountActivity.start(OrderDetailActivity.this, item.apply_id, mOrderID, item.id);
            }
        });
        mCommonChooseDialog.show();
    }

    private void doAgree(OrderDetailEntity.OrderWorkTypeEntity item) {
        if (mOrderDetailEntity == null) {
            return;
        }
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // apply_ids carries the single apply_id of the tapped row.
        params.put("apply_ids", String.valueOf(item.apply_id));
        // Uses the ID from the fetched entity, not mOrderID from the intent.
        params.put("order_id", String.valueOf(mOrderDetailEntity.id));
        params.put("worktype_id", String.valueOf(item.id));
        RetrofitClient.getInstance(this).createBaseApi().agreeOrder(params, new BaseObserver<BaseResponse>(this) {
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
                // Refetching redraws state, the list and possibly the settlement prompt. The event
                // lets order lists elsewhere refresh too.
                getOrderDetail();
                RxBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                if (mOrderApplyResultDialog == null) {
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDetailActivity.this);
                }
                // Shows the server's message, or a fixed fallback when it is empty, in the shared
                // result dialog.
                mOrderApplyResultDialog.init(TextUtils.isEmpty(e.message) ? "申请失败！" : e.message);
                mOrderApplyResultDialog.show();
            }
        });
    }

    private void doApply(OrderDetailEntity.OrderWorkTypeEntity item) {
        if (mOrderDetailEntity == null) {
            return;
        }
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", String.valueOf(mOrderDetailEntity.id));
        params.put("worktype_id", String.valueOf(item.id));
        RetrofitClient.getInstance(this).createBaseApi().applyOrder(params, new BaseObserver<BaseResponse>(this) {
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
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDetailActivity.this);
                }
                // A success message is shown before the refetch, so the dialog stays up while the
                // details reload behind it.
                mOrderApplyResultDialog.init("您的申请已发送给企业\n您可以在订单 - 申请订单中查看审核状态");
                mOrderApplyResultDialog.show();

                getOrderDetail();
                // 刷新订单列表
                RxBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                if (mOrderApplyResultDialog == null) {
                    mOrderApplyResultDialog = new OrderApplyResultDialog(OrderDetailActivity.this);
                }
                mOrderApplyResultDialog.init(TextUtils.isEmpty(e.message) ? "申请失败！" : e.message);
                mOrderApplyResultDialog.show();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops both dialogs so that neither outlives the activity's window.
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
