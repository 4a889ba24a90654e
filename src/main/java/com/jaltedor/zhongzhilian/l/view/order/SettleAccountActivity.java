/*
 * Lets the user pick a settlement method for a job application and submit it. initView reads the
 * apply, order and worktype ids from the intent. getSettleTypeData then loads, by apply id, the
 * job summary rendered by showView and the settlement options handed to PayTypeChooseDelegate.
 * Tapping tv_next sends the chosen option's id with all three ids; on success it opens
 * SettleAccountResultActivity and closes this screen. Loading overlays wrap both requests.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.PayTypeChooseDelegate;
import com.jaltedor.zhongzhilian.l.entity.OrderSettleAccountTypeEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderSettleAccountTypeResEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SettleAccountActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_demand_num)
    TextView mTvDemandNum;
    @BindView(R.id.tv_demand_year)
    TextView mTvDemandYear;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.tv_shangban_time)
    TextView mTvShangbanTime;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    /**
     * Holds the list of settlement options and the index of the chosen one, which is -1 when
     * nothing is chosen.
     */
    private PayTypeChooseDelegate mDelegate;
    /**
     * These three come from start's extras and are 0 when an extra is missing. Each is sent back
     * as a string when the choice is submitted.
     */
    private int mApplyId;
    private int mOrderId;
    private int mWorktypeId;

    /**
     * apply_id selects the data to show, and all three ids go back with the chosen type.
     */
    public static void start(Activity activity, int apply_id, int order_id, int worktype_id) {
        Intent intent = new Intent(activity, SettleAccountActivity.class);
        intent.putExtra("apply_id", apply_id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("worktype_id", worktype_id);
        activity.startActivity(intent);
    }

    public SettleAccountActivity() {
        super(R.layout.activity_settle_account);
    }

    @Override
    protected void initView() {
        // Created before the request starts, so successful has a delegate to add the options to.
        mDelegate = new PayTypeChooseDelegate(this);
        mApplyId = getIntent().getIntExtra("apply_id", 0);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mWorktypeId = getIntent().getIntExtra("worktype_id", 0);
        getSettleTypeData();
    }

    private void getSettleTypeData() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", String.valueOf(mApplyId));
        RetrofitClient.getInstance(this)
                .createBaseApi()
                .getSettleTypeData(map, new BaseObserver<BaseResponse<OrderSettleAccountTypeResEntity>>(this) {
                    @Override
                    protected void successful(BaseResponse<OrderSettleAccountTypeResEntity> result) {
                        OrderSettleAccountTypeResEntity data = result.getData();
                        // Null data leaves the screen unfilled. work_info and settle are checked
                        // separately, so either one can be shown without the other.
                        if (data == null) {
                            return;
                        }
                        WorkDetailOutEntity work_info = data.work_info;
                        if (work_info != null) {
                            showView(work_info);
                        }
                        ArrayList<OrderSettleAccountTypeEntity> settle = data.settle;
                        if (settle != null && settle.size() > 0) {
                            mDelegate.addList(settle);
                        }
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void showDialog() {
                        showLoading();
                    }
                });
    }

    private void showView(WorkDetailOutEntity data) {
        // Null or empty text fields are shown as "", so no stale or placeholder text stays in the
        // view.
        mTvTitle.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
        mTvScore.setText(String.valueOf(data.score));
        mTvCompany.setText(TextUtils.isEmpty(data.username) ? "" : data.username);
        mTvLocate.setText(TextUtils.isEmpty(data.address) ? "" : data.address);
        mTvMoney.setText("￥" + data.total_money);

        // order_avatar1 is used both while the icon loads and when loading fails.
        GlideLoadUtils.getInstance().loadCommon(this, data.work_type_icon,
                R.mipmap.order_avatar1, R.mipmap.order_avatar1, mIvIcon);
        mTvName.setText(TextUtils.isEmpty(data.work_type_text) ? "" : data.work_type_text);
        mTvPrice.setText(getPrice(data));
        // A suffix is added only when there is a value: work_year gets "经验", and nums gets "人"
        // unless it is zero, so nums 3 shows "3人" and 0 shows nothing.
        mTvDemandNum.setText(TextUtils.isEmpty(data.work_year) ? "" : data.work_year + "经验");
        mTvDemandYear.setText(data.nums == 0 ? "" : data.nums + "人");
        mTvPeriod.setText(TextUtils.isEmpty(data.work_date) ? "" : data.work_date);
        mTvShangbanTime.setText(TextUtils.isEmpty(data.work_time_text) ? "" : data.work_time_text);

    }

    /**
     * Builds "¥" + h_money + "元/小时" and colours and enlarges only the amount. The spans run from
     * index 1, just after the ¥, up to h_money.length() + 1, exclusive. For example, "25" gives
     * "¥25元/小时" with characters 1–2 tinted and drawn at 1.43 times size. A null or empty h_money
     * returns an empty string.
     */
    private SpannableString getPrice(WorkDetailOutEntity data) {
        SpannableString ss = new SpannableString("");
        String h_money = data.h_money;
        if (!TextUtils.isEmpty(h_money)) {
            ss = new SpannableString("¥" + h_money + "元/小时");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5230")), 1, h_money.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(1.43F), 1, h_money.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // -1 means nothing is chosen, so the request is not sent and a toast asks for a choice.
        // Otherwise the index is used directly against the delegate's data.
        int currentChoose = mDelegate.getCurrentChoose();
        if (currentChoose == -1) {
            ToastUtils.showShort("请选择结账方式");
            return;
        }
        OrderSettleAccountTypeEntity choose = (OrderSettleAccountTypeEntity) mDelegate.getData().get(currentChoose);
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("apply_id", String.valueOf(mApplyId));
        map.put("order_id", String.valueOf(mOrderId));
        map.put("worktype_id", String.valueOf(mWorktypeId));
        // type carries the chosen option's id, not its position in the list.
        map.put("type", String.valueOf(choose.id));

        RetrofitClient.getInstance(this)
                .createBaseApi()
                .chooseSettleTypeData(map, new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void successful(BaseResponse result) {
                        // The result screen starts before this one finishes, so the back key from
                        // there does not return here.
                        SettleAccountResultActivity.start(SettleAccountActivity.this);
                        finish();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void showDialog() {
                        showLoading();
                    }
                });
    }

}
