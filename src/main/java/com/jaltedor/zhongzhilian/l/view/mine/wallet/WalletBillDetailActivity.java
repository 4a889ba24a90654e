/*
 * Shows the wallet's bill page: income and withdrawal totals over a paged list of bill lines.
 * Refresh resets the page to 1 and load-more increments it, and both run one request. Its response
 * updates the totals on every page but clears the list only on page 1. The lines sit one level
 * down, in details_list.list, and an empty page turns load-more off.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.BillDetailDelegate;
import com.jaltedor.zhongzhilian.l.entity.UserBillDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.UserBillDetailResEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账单明细: income and withdrawal totals above the bill lines, loaded page by page.
 */
public class WalletBillDetailActivity extends BaseActivity {

    private BillDetailDelegate mDelegate;
    private TextView mTvIncome;
    private TextView mTvWithdrawal;
    private int mCurrentPage = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletBillDetailActivity.class);
        activity.startActivity(intent);
    }

    public WalletBillDetailActivity() {
        super(R.layout.activity_wallet_bill_detail);
    }

    @Override
    protected void initView() {
        // These two views are looked up by hand, not bound through fields.
        mTvIncome = findViewById(R.id.tv_income);
        mTvWithdrawal = findViewById(R.id.tv_withdrawal);
        mDelegate = new BillDetailDelegate(getWindow().getDecorView());
        mDelegate.addRefreshLisenter(refreshLayout -> refreshData());
        mDelegate.addLoadMoreLisenter(refreshLayout -> getMoreData());
        refreshData();
    }

    private void refreshData() {
        mCurrentPage = 1;
        getBillData();
    }

    private void getMoreData() {
        mCurrentPage++;
        getBillData();
    }

    private void getBillData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("page", String.valueOf(mCurrentPage));
        map.put("limit", "20");
        RetrofitClient.getInstance(this).createBaseApi().getBillDetail(map, new BaseObserver<BaseResponse<UserBillDetailResEntity>>(this) {
            @Override
            protected void showDialog() {
            }

            @Override
            protected void hideDialog() {
                // The refresh indicator always stops, and the load-more one only for pages above
                // 1, which only getMoreData produces.
                mDelegate.refreshEnd();
                if (mCurrentPage > 1) {
                    mDelegate.finishLoadMore();
                }
            }

            @Override
            protected void successful(BaseResponse<UserBillDetailResEntity> result) {
                UserBillDetailResEntity data = result.getData();
                // With no data the totals keep their previous text.
                if (data == null) {
                    mDelegate.setEmptyView(getEmptyView("暂无数据"));
                    return;
                }
                // "#0.00" always gives two decimals and at least one integer digit: 12 becomes
                // "12.00" and 0.5 becomes "0.50".
                DecimalFormat format = new DecimalFormat("#0.00");
                mTvIncome.setText("收入 ¥" + format.format(data.income_money));
                mTvWithdrawal.setText("提现 ¥" + format.format(data.withdrawal_money));
                // A missing details_list counts as an empty page.
                ArrayList<UserBillDetailEntity> list = data.details_list == null ? null : data.details_list.list;
                if (mCurrentPage == 1) {
                    mDelegate.clearData();
                }
                // Example: an empty page 1 shows 暂无数据 and disables load-more, while an empty page
                // 3 keeps the earlier rows and only disables load-more.
                if (list == null || list.size() == 0) {
                    if (mCurrentPage == 1) {
                        mDelegate.setEmptyView(getEmptyView("暂无数据"));
                    }
                    mDelegate.setLoadMoreEnableNew(false);
                } else {
                    mDelegate.addList(list);
                    mDelegate.setLoadMoreEnableNew(true);
                }
            }
        });
    }
}
