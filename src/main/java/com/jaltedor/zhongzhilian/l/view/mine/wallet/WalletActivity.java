/*
 * Shows the signed-in user's wallet figures and sends the wallet actions on to other screens.
 * initView sends the saved token to the wallet endpoint. On a successful response it writes the
 * returned strings into six text views, and the balance passes through getMoney to get two
 * decimals. onViewClicked handles the back button and four entries. The withdraw entry reads the
 * balance back out of its text view, so the format chosen in getMoney is what that check has to
 * parse.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.UserWalletEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.view.mine.invitedlist.InvitedListActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_wait_to_account)
    TextView mTvWaitToAccount;
    @BindView(R.id.tv_yesterday_income)
    TextView mTvYesterdayIncome;
    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_total_award)
    TextView mTvTotalAward;
    @BindView(R.id.tv_invite_num)
    TextView mTvInviteNum;

    public WalletActivity() {
        super(R.layout.activity_wallet);
    }

    @Override
    protected void initView() {
        // The request carries only the token that SPUtils holds under the key "token".
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.getInstance(this).createBaseApi().getWallet(map, new BaseObserver<BaseResponse<UserWalletEntity>>(WalletActivity.this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<UserWalletEntity> data) {
                UserWalletEntity entity = data.getData();
                // With no data in the response, every view keeps the text the layout gave it.
                if (entity == null) {
                    return;
                }
                mTvBalance.setText(getMoney(entity));
                // An empty or null field is shown as an empty string. The invite count gets "人"
                // appended only when it is present, so "3" shows as "3人" and an empty count shows
                // nothing.
                mTvWaitToAccount.setText(TextUtils.isEmpty(entity.settle_money) ? "" : entity.settle_money);
                mTvYesterdayIncome.setText(TextUtils.isEmpty(entity.yes_profit) ? "" : entity.yes_profit);
                mTvTotalIncome.setText(TextUtils.isEmpty(entity.profit) ? "" : entity.profit);
                mTvTotalAward.setText(TextUtils.isEmpty(entity.commission_count) ? "" : entity.commission_count);
                mTvInviteNum.setText(TextUtils.isEmpty(entity.invitation_count) ? "" : entity.invitation_count + "人");
            }
        });
    }

    private String getMoney(UserWalletEntity entity) {
        // Null or empty money becomes "", which the withdraw handler treats as nothing to
        // withdraw.
        if (TextUtils.isEmpty(entity.money)) {
            return "";
        }
        try {
            // Locale.US fixes '.' as the decimal separator, so Double.valueOf can read the text
            // back later. For example, "12.5" becomes "12.50" and "3" becomes "3.00".
            return new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(entity.money));
        } catch (Exception e) {
            e.printStackTrace();
            // Text that is not a number is shown unchanged rather than dropped.
            return entity.money;
        }
    }

    @OnClick({R.id.back, R.id.tv_withdraw, R.id.ll_invited, R.id.ll_bill_detail, R.id.ll_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_withdraw:
                // The amount is the displayed, formatted text, such as "12.50", not the raw server
                // string.
                String money = mTvBalance.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    return;
                }
                try {
                    // "0.00" parses to 0.0 and stops here with a no-balance toast. Text that fails
                    // to parse is only logged, and the code falls through to the withdrawal screen
                    // with that text.
                    if (Double.valueOf(money) == 0) {
                        ToastUtils.showShort("当前暂无余额");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WalletWithDrawActivity.start(this, money);
                break;
            case R.id.ll_invited:
                InvitedListActivity.start(this);
                break;
            case R.id.ll_bill_detail:
                WalletBillDetailActivity.start(this);
                break;
            case R.id.ll_bank_card:
                // false opens the card list in management mode, where cards are added and deleted
                // instead of picked.
                WalletBankCardsActivity.start(this, false);
                break;
            default:
                break;
        }
    }
}
