/*
 * Shows one work order's details. initView reads the extras, fetches the detail with the saved
 * token, and fills the bound views when the response arrives. The same fetch runs again on every
 * EvaluateSuccessEvent from RxBus. The response is kept in mEntity and its status in mStatus,
 * which the click handler reads, and the bottom action bar stays hidden until a response has been
 * applied. Clicks open a calendar, an operate screen in mode 0 or 1, an evaluation or leave
 * screen, or a chat with the company, and the settlement dialog can be shown after a fetch.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.dialog.CommonChooseDialog;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.event.EvaluateSuccessEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.message.ChatActivity;
import com.jaltedor.zhongzhilian.l.view.order.SettleAccountActivity;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.HashMap;
import java.util.Map;

public class WorkDetailActivity extends BaseActivity {

    /**
     * Order id from the "id" extra; it is -1 when the extra is absent and is sent to the server
     * unchanged.
     */
    private int mId;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.tv_zsbt)
    TextView mTvZsbt;
    @BindView(R.id.tv_cybt)
    TextView mTvCybt;
    @BindView(R.id.tv_jtbt)
    TextView mTvJtbt;
    @BindView(R.id.tv_qtbt)
    TextView mTvQtbt;
    @BindView(R.id.iv_inner_icon)
    ImageView mIvInnerIcon;
    @BindView(R.id.tv_inner_name)
    TextView mTvInnerName;
    @BindView(R.id.tv_inner_price)
    TextView mTvInnerPrice;
    @BindView(R.id.tv_demand_year)
    TextView mTvDemandYear;
    @BindView(R.id.tv_demand_num)
    TextView mTvDemandNum;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_inner_period)
    TextView mTvInnerPeriod;
    @BindView(R.id.tv_inner_shangban_time)
    TextView mTvInnerShangbanTime;
    @BindView(R.id.tv_inner_desc)
    TextView mTvInnerDesc;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.tv_pingtai_butie)
    TextView mTvPingtaiButie;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.ll_bottom)
    ConstraintLayout mClBottom;
    @BindView(R.id.tv_lxqy)
    TextView mTvLxqy;
    @BindView(R.id.tv_qj)
    TextView mTvQj;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv_qxdd)
    TextView mTvQxdd;
    @BindView(R.id.tv_ss)
    TextView mTvSs;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.line_2)
    View mLine2;
    @BindView(R.id.line_3)
    View mLine3;
    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    /**
     * Null until the first non-null response; the chat branch of onViewClicked dereferences it
     * directly.
     */
    private WorkDetailOutEntity mEntity;
    @BindView(R.id.tNumTv)
    TextView tNumTv;
    @BindView(R.id.hourTv)
    TextView hourTv;
    @BindView(R.id.sxTv)
    TextView sxTv;
    @BindView(R.id.money_tv)
    TextView money_tv;
    /**
     * Copied from each response; 3 and 4 turn tv_qj into the evaluation action, and any other
     * value, including the default 0, keeps it as the leave request action.
     */
    private int mStatus;
    /**
     * Created on first use and reused across fetches; dismissed and dropped in onDestroy.
     */
    private CommonChooseDialog mCommonChooseDialog;
    private int mType;

    @Override
    protected void initView() {
        mId = getIntent().getIntExtra("id", -1);
        // Defaults to 1 when the extra is missing.
        mType = getIntent().getIntExtra("type", 1);
        getWorkData();
        // The rating bar only displays the company score and ignores touches.
        mRatingbar.setIsIndicator(true);
        // Made visible only in successful(), so the actions appear only after mEntity and mStatus
        // have been set; a failed or empty fetch leaves the bar hidden.
        mClBottom.setVisibility(View.GONE);
        // Refetching after an evaluation refreshes is_evaluate and with it the tv_qj label; the
        // subscription is registered through addDisposable.
        addDisposable(RxBus.getDefault().toObservable(EvaluateSuccessEvent.class).subscribe(evaluateSuccessEvent -> {
            getWorkData();
        }));
    }

    private void getWorkData() {
        HashMap<String, String> params = new HashMap<>();
        // The token comes from the default SPUtils store under the key "token"; both parameters
        // travel as strings.
        params.put("token", SPUtils.getInstance().getString("token"));
        params.put("id", String.valueOf(mId));
        RetrofitClient.getInstance(this).createBaseApi().getWorkDetailData(params, new BaseObserver<BaseResponse<WorkDetailOutEntity>>(this) {
            @Override
            protected void showDialog() {
                WorkDetailActivity.this.showLoading();
            }

            @Override
            protected void hideDialog() {
                WorkDetailActivity.this.dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<WorkDetailOutEntity> data) {
                mEntity = data.getData();
                // A null payload leaves every view and mStatus as they were.
                if (mEntity == null) {
                    return;
                }
                mTvName.setText(TextUtils.isEmpty(mEntity.title) ? "" : mEntity.title);
                mTvLocate.setText(TextUtils.isEmpty(mEntity.address) ? "" : mEntity.address);
                GlideLoadUtils.getInstance().loadCommon(WorkDetailActivity.this, mEntity.avatar_image, mIvCompany);
                mTvCompany.setText(TextUtils.isEmpty(mEntity.username) ? "" : mEntity.username);
                mTvStar.setText(String.valueOf(mEntity.score));
                mRatingbar.setRating(mEntity.score);
                // subsidy is checked by substring: containing "3" shows the fixed label, otherwise
                // l_money per day, otherwise empty; for example, "1,3" gives the fixed labels in
                // both this cell and the next.
                mTvZsbt.setText(!TextUtils.isEmpty(mEntity.subsidy) && mEntity.subsidy.contains("3") ? "包住" : (TextUtils.isEmpty(mEntity.l_money) ? "" : mEntity.l_money + "元/天"));
                // Same rule with code "1" and m_money.
                mTvCybt.setText(!TextUtils.isEmpty(mEntity.subsidy) && mEntity.subsidy.contains("1") ? "包吃" : (TextUtils.isEmpty(mEntity.m_money) ? "" : mEntity.m_money + "元/天"));
                mTvJtbt.setText(TextUtils.isEmpty(mEntity.t_money) ? "" : mEntity.t_money + "元/天");
                mTvQtbt.setText(TextUtils.isEmpty(mEntity.o_money) ? "" : mEntity.o_money + "元/天");

                GlideLoadUtils.getInstance().loadCommon(WorkDetailActivity.this, mEntity.work_type_icon, mIvInnerIcon);
                mTvInnerName.setText(TextUtils.isEmpty(mEntity.work_type_text) ? "" : mEntity.work_type_text);
                mTvInnerPrice.setText(getPrice(mEntity.h_money));
                mTvDemandYear.setText(TextUtils.isEmpty(mEntity.work_year) ? "" : mEntity.work_year + "年经验");
                mTvDemandNum.setText("招" + mEntity.nums + "人");
                mTvState.setText(getState(mEntity));
                mTvInnerPeriod.setText(TextUtils.isEmpty(mEntity.work_date) ? "" : mEntity.work_date);
                mTvInnerShangbanTime.setText(TextUtils.isEmpty(mEntity.work_time) ? "" : mEntity.work_time);
                mTvInnerDesc.setText(TextUtils.isEmpty(mEntity.work_detail) ? "" : mEntity.work_detail);
                mTvOrderMoney.setText(TextUtils.isEmpty(mEntity.total_money) ? "" : "¥" + mEntity.total_money);
                mTvPingtaiButie.setText(TextUtils.isEmpty(mEntity.c_money) ? "" : "¥" + mEntity.c_money);
                mTvTotal.setText(TextUtils.isEmpty(mEntity.t_total_money) ? "" : "¥" + mEntity.t_total_money);
                mTvCreateTime.setText(TextUtils.isEmpty(mEntity.createtime) ? "" : mEntity.createtime);
                mTvOrderNum.setText(TextUtils.isEmpty(mEntity.order_sn) ? "" : mEntity.order_sn);

                // These four are concatenated without the empty checks used above.
                tNumTv.setText(mEntity.all_workday + "天");
                hourTv.setText(mEntity.all_hour + "小时");
                sxTv.setText(mEntity.h_money + "元/小时");
                money_tv.setText(!TextUtils.isEmpty(mEntity.all_money) ? "¥" + mEntity.all_money : "");

                mStatus = mEntity.status;
                // For statuses 3 and 4, tv_qj shows the evaluation state, and tv_qxdd and its
                // divider line_1 are hidden; nothing here shows them again if a later fetch
                // returns another status.
                if (mStatus == 3 || mStatus == 4) {
                    if (TextUtils.equals(mEntity.is_evaluate, "1")) {
                        mTvQj.setText("已评价");
                        // The c9 color is not reset here, so it stays if a later response is
                        // unevaluated.
                        mTvQj.setTextColor(ContextCompat.getColor(WorkDetailActivity.this, R.color.c9));
                    } else {
                        mTvQj.setText("去评价");
                    }
                    mLine1.setVisibility(View.GONE);
                    mTvQxdd.setVisibility(View.GONE);
                }
                mClBottom.setVisibility(View.VISIBLE);
                // With no settlement type and is_staff 0, the dialog opens; otherwise tv3 shows
                // the period, e.g. set_type "2" gives "平台奖励(7日结)". This runs on every fetch, so
                // each refetch while set_type is still empty shows the dialog again.
                if (TextUtils.isEmpty(mEntity.set_type) && mEntity.is_staff == 0) {
                    showPayMentDialog(mEntity);
                } else {
                    mTv3.setText("平台奖励" + getSetType(mEntity.set_type));
                }
            }
        });
    }

    /**
     * Maps settlement codes 1 to 4 to same-day, 7-, 15- and 30-day labels; any other code, or none,
     * yields "".
     */
    private String getSetType(String set_type) {
        String setType = "";
        // A null code becomes "" first, because a switch on a null String throws
        // NullPointerException.
        switch (TextUtils.isEmpty(set_type) ? "" : set_type) {
            case "1":
                setType = "(当日结)";
                break;
            case "2":
                setType = "(7日结)";
                break;
            case "3":
                setType = "(15日结)";
                break;
            case "4":
                setType = "(30日结)";
                break;
        }
        return setType;
    }

    private void showPayMentDialog(WorkDetailOutEntity entity) {
        if (entity == null) {
            return;
        }
        if (mCommonChooseDialog == null) {
            mCommonChooseDialog = new CommonChooseDialog(this);
        }
        // init runs on every call, so the confirm action is bound to the entity passed in this
        // time rather than to an earlier one.
        mCommonChooseDialog.init("该订单企业已授单，\n请选择结账方式！", "取消", "选择", view -> {
            // Confirming opens settlement with the apply, order and work type ids of this detail.
            SettleAccountActivity.start(WorkDetailActivity.this, entity.apply_id, entity.order_id, entity.worktype_id);
        });
        mCommonChooseDialog.show();
    }

    private SpannableString getPrice(String price) {
        SpannableString spannableString = new SpannableString("");
        if (!TextUtils.isEmpty(price)) {
            spannableString = new SpannableString("¥" + price + "元/小时");
            // Example: price "25" gives "¥25元/小时", and both spans cover indices 1 to 3 exclusive,
            // that is "25", skipping the ¥ at index 0. A null or empty price returns empty text.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5230")), 1, 1 + price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.43f), 1, 1 + price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private SpannableString getState(WorkDetailOutEntity entity) {

        SpannableString spannableString;
        // Full when no openings remain: nums 5 and join_nums 5 gives "已满员", while nums 5 and
        // join_nums 2 gives "已授单2人" colored over its whole length. The text reports the joined
        // count, not the remaining places.
        if (entity.nums - entity.join_nums <= 0) {
            spannableString = new SpannableString("已满员");
        } else {
            spannableString = new SpannableString("已授单" + entity.join_nums + "人");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F98226")), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @OnClick({R.id.tv_lxqy, R.id.iv_kaoqing, R.id.tv_qxdd, R.id.tv_ss, R.id.tv_qj, R.id.tv1})
    public void onViewClicked(View view) {
        // tv1 and iv_kaoqing fall through to the same calendar route.
        switch (view.getId()) {
            case R.id.tv1:
            case R.id.iv_kaoqing:
                CalendarActivity.start(this, mEntity);
                break;
            case R.id.tv_qxdd:
                // tv_qxdd opens the operate screen in mode 0 and tv_ss in mode 1, each with the
                // current detail.
                WorkDetailOperateActivity.start(this, 0, mEntity);
                break;
            case R.id.tv_ss:
                WorkDetailOperateActivity.start(this, 1, mEntity);
                break;
            case R.id.tv_qj:
                // For statuses 3 and 4, only is_evaluate "0" opens evaluation, so "1" or any other
                // value does nothing; any other status opens the leave request with the current
                // detail.
                if (mStatus == 3 || mStatus == 4) {
                    if (TextUtils.equals(mEntity.is_evaluate, "0")) {
                        WorkEvaluateActivity.start(this, mEntity);
                    }
                } else {
                    WorkAskForLeaveActivity.start(this, mEntity);
                }
                break;
            case R.id.tv_lxqy:
                ChatMessageEntity messageEntity = creatChatMessageEntity();
                // Null only when the chat client returns no conversation; in that case a toast is
                // shown and nothing is opened.
                if (messageEntity == null) {
                    ToastUtils.showShort("创建聊天失败");
                    return;
                }
                ChatActivity.gotoActivity(this, messageEntity);
                break;
        }
    }


    private ChatMessageEntity creatChatMessageEntity() {
        // Keyed by the company's chat account from mEntity, so it needs a loaded detail; the
        // conversation type comes from EaseCommonUtils for 1.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(mEntity.com_account, EaseCommonUtils.getConversationType(1), true);
        if (conversation == null) {
            return null;
        }
        ChatMessageEntity messageEntity = new ChatMessageEntity();
        // The receiver is the company, taken from this detail, and the sender fields come from
        // SettingUtils for the current user.
        messageEntity.receive_user_account = mEntity.com_account;
        messageEntity.receive_user_avatar_image = mEntity.com_avatar_image;
        messageEntity.receive_user_username = mEntity.username;
        messageEntity.send_user_avatar_image = SettingUtils.getAvatar();
        messageEntity.send_user_username = SettingUtils.getNickName();
        messageEntity.send_user_id = SettingUtils.getUserID();
        return messageEntity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog's window does not outlive the activity.
        if (mCommonChooseDialog != null) {
            mCommonChooseDialog.dismiss();
            mCommonChooseDialog = null;
        }
    }

    /**
     * Callers pass the order id and a type; both are put as int extras and read back in initView.
     */
    public static void start(Context context, int id, int type) {
        Intent intent = new Intent(context, WorkDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public WorkDetailActivity() {
        // The layout is handed to BaseActivity, which the bound fields above depend on.
        super(R.layout.activity_work_detail);
    }


}
