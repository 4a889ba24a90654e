/*
 * Collects a new bank card's details, checks them on the device, and submits them with the saved
 * token. onViewClicked checks the six inputs in screen order. It stops at the first problem with a
 * toast and sends the request only when every check passes. On success it sets RESULT_OK and
 * finishes; a caller that used start4Result relies on this to reload its card list.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;

import java.util.HashMap;

/**
 * 添加银行卡
 */

public class WalletBankCardAddActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_z_bank)
    EditText mEtZBank;
    @BindView(R.id.et_card_code)
    EditText mEtCardCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sfzh)
    EditText mEtSfzh;

    public WalletBankCardAddActivity() {
        super(R.layout.activity_wallet_bankcard_add);
    }

    /**
     * Nothing to prepare here; the input fields come from the layout binding.
     */
    @Override
    protected void initView() {

    }

    /**
     * The caller gets RESULT_OK under requestCode only after a successful submit. Leaving the
     * screen any other way gives no OK.
     */
    public static void start4Result(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletBankCardAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Each value is trimmed before it is checked, so spaces alone count as empty and
        // surrounding spaces do not count toward lengths.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入你的姓名");
            return;
        }
        String bankName = mEtBankName.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showShort("请输入银行名称");
            return;
        }
        String zBankName = mEtZBank.getText().toString().trim();
        if (TextUtils.isEmpty(zBankName)) {
            ToastUtils.showShort("请输入支行名称");
            return;
        }
        String code = mEtCardCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入银行卡号");
            return;
        }
        // Card numbers of 16 to 19 characters pass: 16 and 19 are accepted, while 15 and 20 are
        // refused. Only the length is checked, not whether the characters are digits.
        if (code.length() < 16 || code.length() > 19) {
            ToastUtils.showShort("银行卡号长度输入有误");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入银行预留手机号");
            return;
        }
        // The phone number must be exactly 11 characters; only the length is checked.
        if (phone.length() != 11) {
            ToastUtils.showShort("手机号长度输入有误");
            return;
        }
        String sfzh = mEtSfzh.getText().toString().trim();
        if (TextUtils.isEmpty(sfzh)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        // The ID number must be exactly 18 characters; again only the length is checked.
        if (sfzh.length() != 18) {
            ToastUtils.showShort("身份证号长度输入有误");
            return;
        }
        // The keys are the field names the add-card endpoint receives. The token comes from
        // SPUtils, as on the other wallet screens.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("username", name);
        map.put("bank_card", code);
        map.put("bank_name", bankName);
        map.put("bank_branch", zBankName);
        map.put("bank_phone", phone);
        map.put("identity", sfzh);
        RetrofitClient.getInstance(this).createBaseApi().addBankCards(map, new BaseObserver<BaseResponse>(WalletBankCardAddActivity.this) {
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
                ToastUtils.showShort("提交成功!");
                // RESULT_OK is the signal WalletBankCardsActivity waits for before it refetches
                // its list.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
