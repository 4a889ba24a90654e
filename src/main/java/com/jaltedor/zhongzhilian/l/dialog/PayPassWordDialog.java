/*
 * Collects a six-digit pay password in one EditText. As soon as the sixth digit arrives, it closes
 * itself, empties the field and passes the digits to the callback. The close button only
 * dismisses, with no callback. The three-argument constructor can hide the amount line for plain
 * verification.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.PayPassWordCallBack;

/**
 * Pay password entry: when the sixth digit is typed the dialog closes, empties itself and hands
 * the digits to the callback. With isVerify the password is only checked and no amount is shown.
 */
public class PayPassWordDialog extends BaseCenterDialog {

    private static final int PASSWORD_LENGTH = 6;

    private PayPassWordCallBack callBack;
    private TextView mTvMoney;
    private EditText mEtPassword;

    public PayPassWordDialog(Context context, PayPassWordCallBack callBack) {
        this(context, false, callBack);
    }

    public PayPassWordDialog(Context context, boolean isVerify, PayPassWordCallBack callBack) {
        super(context, R.layout.dialog_pay_password);
        this.callBack = callBack;
        // mTvMoney is only assigned in initView, so this line relies on initView having run during
        // the super call. The field has no initializer, so Java does not reset it after super
        // returns.
        mTvMoney.setVisibility(isVerify ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView(View view) {
        mTvMoney = view.findViewById(R.id.tv_money);
        mEtPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once the text reaches exactly six characters. The clearData below runs
                // this method again with length 0, which is ignored.
                if (s.length() == PASSWORD_LENGTH) {
                    // Copied before clearData, which empties the Editable s.
                    String psw = s.toString();
                    dismiss();
                    clearData();
                    if (callBack != null) callBack.onPay(psw);
                }
            }
        });
    }

    public void setMoney(String money) {
        // Prefixes the yuan sign: "12.50" shows as ¥12.50.
        mTvMoney.setText("¥" + money);
    }

    public void clearData() {
        mEtPassword.setText("");
    }
}
