/*
 * Lets a signed-in user change the login password on the same activity_edit_psw layout as the
 * payment-password screen. The first field takes text input, and its hint describes a 6 to 20
 * character entry. Clicks reach onViewClicked, which either requests a verification code for the
 * stored phone or validates the form and sends the change. A code request that succeeds starts a
 * countdown that keeps tv_again disabled until it ends. A change that succeeds closes the screen.
 */
package com.jaltedor.zhongzhilian.l.view.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class EditPswActivity extends BaseActivity {
    /**
     * Starts this activity from the caller with an intent that holds no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EditPswActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_psw1)
    EditText mEtPsw1;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_again)
    TextView mTvAgain;

    public EditPswActivity() {
        // Uses the same layout id as EditPayPswActivity; only the texts, input type, validation
        // and requests set in this class differ.
        super(R.layout.activity_edit_psw);
    }

    @Override
    protected void initView() {
        mTitleLayout.setTitle("修改密码");
        mEtPsw.setHint("新密码（6~20位数字与字母组成）");
        // Plain text input, unlike the number input on the payment screen, so the password may
        // contain letters.
        mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT);
        String phone = SettingUtils.getPhone();
        // A null or empty stored phone is shown as empty text.
        mTvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
    }

    @OnClick({R.id.tv_again, R.id.tv_next})
    public void onViewClicked(View view) {
        // The binding class routes only these two ids here; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_again:
                doGetCode();
                break;
            case R.id.tv_next:
                doChangePsw();
                break;
        }
    }

    /**
     * Requests a verification code with event "resetpwd" for the stored phone, sending "" when it
     * is null or empty. The countdown starts only from successful, so after a failed request
     * tv_again stays usable.
     */
    private void doGetCode() {//获取验证码
        String phone = SettingUtils.getPhone();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "tem");
        map.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
        map.put("event", "resetpwd");
        RetrofitClient.getInstance(this).createBaseApi().getMsmCode(map, new BaseObserver<BaseResponse>(this) {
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
                ToastUtils.showShort("验证码发送成功");
                startCountDown();
            }
        });
    }

    /**
     * Number of seconds counted down; it sets how many ticks are taken and the value each tick
     * maps to.
     */
    int count = 60;

    private void startCountDown() {
        // interval ticks 0, 1, 2, ... every second, starting immediately; take(61) stops after 61
        // ticks, and map gives 60 - tick, so the label reads "60s" first and "0s" last. Then
        // onComplete re-enables the button. Disabling the button in doOnSubscribe blocks new code
        // requests while the count runs. observeOn hands the ticks to the main thread, which the
        // TextView updates require.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(count + 1).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return count - aLong;
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mTvAgain.setEnabled(false);
                mTvAgain.setTextColor(ContextCompat.getColor(EditPswActivity.this, R.color.color_9));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposed at onDestroy, so the countdown ends with the screen.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long time) {
                        mTvAgain.setText(time + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mTvAgain.setText("重新获取");
                        mTvAgain.setEnabled(true);
                        mTvAgain.setTextColor(ContextCompat.getColor(EditPswActivity.this, R.color.main_1));
                    }
                });
    }

    /**
     * Validates in order and stops at the first failure with a toast: code present, code exactly 4
     * characters, new password present, password at least 6 characters, confirmation present,
     * entries equal. Values are trimmed, so a 5-letter entry padded with spaces still fails the
     * length check, while "abc123" passes it.
     */
    private void doChangePsw() {
        String psw = mEtPsw.getText().toString().trim();
        String confirmPsw = mEtPsw1.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (code.length() != 4) {
            ToastUtils.showShort("验证码输入有误");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (psw.length() < 6) {
            ToastUtils.showShort("请输入6~20位的密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPsw)) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(psw, confirmPsw)) {
            ToastUtils.showShort("密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SettingUtils.getToken());
        map.put("type","tem");
        // Unlike the code request, this passes getPhone as is, without replacing null with "".
        map.put("phone", SettingUtils.getPhone());
        map.put("newpassword", psw);
        map.put("code", code);
        // Only psw goes into the request; the equality check above ensures the confirmation
        // matches it.
        map.put("ptype", "password");
        RetrofitClient.getInstance(this).createBaseApi().editPsw(map, new BaseObserver<BaseResponse>(this) {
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
                ToastUtils.showShort("修改成功！");
                finish();
            }
        });
    }
}
