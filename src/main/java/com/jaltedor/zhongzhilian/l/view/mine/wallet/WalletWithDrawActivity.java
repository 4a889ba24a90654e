/*
 * Lets the user withdraw wallet money to a bank card. The amount field is kept to a valid decimal
 * no larger than the balance as it is typed. A card is picked on a separate screen, and tapping
 * next opens a pay-password dialog. The password is checked by the server first, and only when
 * that succeeds is the withdrawal request sent with the amount and the chosen card's id. The
 * balance arrives as a string intent extra and the chosen card is held in mEntity, so a card must
 * be picked before the dialog can open.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.PayPassWordCallBack;
import com.jaltedor.zhongzhilian.l.dialog.PayPassWordDialog;
import com.jaltedor.zhongzhilian.l.entity.UserBankCardsEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class WalletWithDrawActivity extends BaseActivity {

    /**
     * Matched in onActivityResult so that only the card picker's result sets the chosen card.
     */
    private static final int REQUEST_CHOOSE_BANK_CARD = 15;

    @BindView(R.id.et_bank_card)
    EditText mEtBankCard;

    @BindView(R.id.et_withdraw)
    EditText mEtWithdraw;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    /**
     * Kept as text from the intent and parsed as a double for each comparison, so a non-numeric
     * value makes the cap check return false.
     */
    private String mBalance;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;

    private PayPassWordDialog mPayPassWordDialog;
    /**
     * Card returned by the picker; it stays null until a pick returns a card.
     */
    private UserBankCardsEntity mEntity;

    /**
     * initView reads the balance back under the same "balance" key.
     */
    public static void start(Context context, String balance) {
        Intent intent = new Intent(context, WalletWithDrawActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    public WalletWithDrawActivity() {
        super(R.layout.activity_wallet_with_draw);
    }

    @Override
    protected void initView() {
        mBalance = getIntent().getStringExtra("balance");
        mTvBalance.setText("当前钱包余额:" + mBalance);
        mEtWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Counts the characters after the dot; for "12.345" that is 6-1-2 = 3, which
                    // is over 2, so the text is cut to subSequence(0, 2+3) = "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // Calling setText here runs this watcher again, but the shortened text
                        // already passes the check, so that second pass leaves it alone.
                        mEtWithdraw.setText(s);
                        mEtWithdraw.setSelection(s.length());
                    }
                }
                // a leading "." becomes "0."
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtWithdraw.setText(s);
                    mEtWithdraw.setSelection(2);
                }

                // a leading "0" may only be followed by "."
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtWithdraw.setText(s.subSequence(0, 1));
                        mEtWithdraw.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cap the amount at the current balance
                if (isBigThanBalnce(s.toString())) {
                    mEtWithdraw.setText(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(mBalance)));
                    mEtWithdraw.setSelection(mEtWithdraw.getText().toString().length());
                }
            }
        });
    }

    /**
     * Returns false when either string fails to parse, so an empty field or a non-numeric balance
     * never triggers the cap.
     */
    private boolean isBigThanBalnce(String money) {
        try {
            double balance = Double.parseDouble(mBalance);
            double amount = Double.parseDouble(money);
            return amount > balance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The card field and its row both open the picker in choose mode; next starts the withdrawal
     * checks.
     */
    @OnClick({R.id.et_bank_card, R.id.ll_bank_card, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_bank_card:
            case R.id.ll_bank_card:
                WalletBankCardsActivity.start4Result(this,true,REQUEST_CHOOSE_BANK_CARD);
                break;
            case R.id.tv_next:
                doWithDraw();
                break;
        }
    }

    /**
     * Checks in order that the amount is not empty, that it is not zero, and that a card is
     * chosen; only then does it open the password dialog.
     */
    private void doWithDraw() {
        String text = mEtWithdraw.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            tipToast("请输入提现金额");
            return;
        }
        if (moneyIsZero(text)) {
            tipToast("金额不能为0");
            return;
        }
        String bankCard = mEtBankCard.getText().toString().trim();
        // The field's text outlives the chosen card when the screen is rebuilt, so the card itself
        // is checked too.
        if (TextUtils.isEmpty(bankCard) || mEntity == null) {
            tipToast("请选择提现银行卡");
            return;
        }
        // The dialog is built once and reused; its callback passes the entered password to the
        // server check.
        if (mPayPassWordDialog == null) {
            mPayPassWordDialog = new PayPassWordDialog(this, new PayPassWordCallBack() {
                @Override
                public void onPay(String psw) {
                    confirmPayPassword(psw);
                }
            });
        }
        // The amount is set before each show, so the dialog always displays the current field
        // value.
        mPayPassWordDialog.setMoney(text);
        mPayPassWordDialog.show();

    }

    /**
     * For example, "0.00" parses to 0.0 and is rejected; text that does not parse returns false.
     */
    private boolean moneyIsZero(String text) {
        try {
            double amount = Double.parseDouble(text);
            return amount == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * First of two chained requests: the pay password is verified, and only its successful
     * callback sends the withdrawal.
     */
    private void confirmPayPassword(String psw) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("paypassword", psw);
        // The showDialog and hideDialog overrides tie the observer's hooks to this screen's
        // loading indicator.
        RetrofitClient.getInstance(this).createBaseApi().confirmPayPassword(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse data) {
                requestToWithDraw();
            }
        });
    }

    /**
     * The amount is read from the field again when the request is sent.
     */
    private void requestToWithDraw() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("money", mEtWithdraw.getText().toString().trim());
        // The type is fixed to bank, and the account field carries the chosen card's id as text.
        map.put("type", "bank");
        // mEntity is set only by a successful card pick; doWithDraw checks it before the dialog
        // opens.
        map.put("account", "" + mEntity.id);
        RetrofitClient.getInstance(this).createBaseApi().doWithDraw(map, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse data) {
                tipToast("您已成功申请提现，1-3日到账，请注意查收！");
            }
        });

    }

    /**
     * Ignores results with no data, and any result that is not RESULT_OK from the card picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_BANK_CARD) {
            mEntity = (UserBankCardsEntity) data.getSerializableExtra("data");
            // A result without a card overwrites any earlier pick with null, so doWithDraw refuses
            // until a card is picked again.
            if (mEntity == null) {
                return;
            }
            mCheckbox.setChecked(true);
            // Shows the bank name with the code in brackets, for example "Name(1234)"; with no
            // name the field is left blank even if a code exists.
            mEtBankCard.setText(TextUtils.isEmpty(mEntity.bank_name) ? "" : mEntity.bank_name +
                    (TextUtils.isEmpty(mEntity.bank_code) ? "" : ("(" + mEntity.bank_code + ")")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reused dialog is dismissed and dropped so that it does not outlive the activity.
        if (mPayPassWordDialog != null) {
            mPayPassWordDialog.dismiss();
            mPayPassWordDialog = null;
        }
    }
}
