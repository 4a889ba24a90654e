/*
 * Runs a login screen with two modes, SMS code and username/password, chosen by the type field and
 * shown by toggling two panels. Clicks go through onClick to mode switching, code sending,
 * password visibility, invite-code reveal and login. Focus changes go through onFocusChange to
 * recolor the underline of the focused input. A login response is checked, saved through
 * SettingUtils and used for an EMClient login, after which MainActivity is started and a
 * LoginSuccessEvent is posted on RxBus. The activity's own RxBus subscription finishes it on that
 * event, and a Handler counts num down to throttle code resends.
 */
package com.jaltedor.zhongzhilian.l.view.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.LoginResEntity;
import com.jaltedor.zhongzhilian.l.event.LoginSuccessEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Implements both the click and focus listeners itself, so one onClick and one onFocusChange,
 * keyed by view id, handle every view registered in initData.
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private View phoneLl, pwdLl;
    private TextView textPhone, textPwd;
    private EditText phoneEdit, codeEdit, yCodeEdit, nameEdit, pwdEdit;
    private TextView codeText, xyTextView;

    private View qieView;
    private ImageView lookImageView;
    /**
     * True while the password shows as plain text; it starts false to match a hidden password and
     * is flipped after each toggle in onClick.
     */
    private boolean showPwd = false;
    private CheckBox agree;
    private View stateTextView;
    //0验证码 1密码登陆
    private int type = 0;
    /**
     * Underlines under the five inputs, selected by showUiLine indexes 0 to 4 in the order
     * onFocusChange maps phoneEdit, codeEdit, yCodeEdit, nameEdit and pwdEdit.
     */
    private View viewLine1, viewLine2, viewLine3, viewLine4, viewLine5;
    /**
     * yCodeLl holds the invite-code input and is made visible only when yCodeDoLl is clicked,
     * which also hides yCodeDoLl.
     */
    private View yCodeLl, yCodeDoLl;
    /**
     * Set to this in initView and used as the Context for network calls, page launches and the
     * RxBus finish; it is null until initView runs.
     */
    private NewLoginActivity activity;
    /**
     * Subscription to LoginSuccessEvent, kept so onDestroy can dispose it.
     */
    private Disposable mSubscribe;
    /**
     * Passes this screen's layout resource to BaseActivity.
     */
    public NewLoginActivity() {
        super(R.layout.activity_new_login);
    }

    @Override
    protected void initView() {
        activity = this;
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        textPhone = findViewById(R.id.textPhone);
        textPwd = findViewById(R.id.textPwd);

        phoneLl = findViewById(R.id.phoneLl);
        phoneEdit = findViewById(R.id.phoneEdit);
        viewLine1 = findViewById(R.id.viewLine1);


        codeEdit = findViewById(R.id.codeEdit);
        viewLine2 = findViewById(R.id.viewLine2);
        codeText = findViewById(R.id.codeText);

        yCodeLl = findViewById(R.id.yCodeLl);
        yCodeEdit = findViewById(R.id.yCodeEdit);
        viewLine3 = findViewById(R.id.viewLine3);
        yCodeDoLl = findViewById(R.id.yCodeDoLl);

        pwdLl = findViewById(R.id.pwdLl);
        nameEdit = findViewById(R.id.nameEdit);
        viewLine4 = findViewById(R.id.viewLine4);
        pwdEdit = findViewById(R.id.pwdEdit);
        viewLine5 = findViewById(R.id.viewLine5);

        qieView = findViewById(R.id.qieView);
        lookImageView = findViewById(R.id.lookImageView);

        xyTextView = findViewById(R.id.xyTextView);
        stateTextView = findViewById(R.id.stateTextView);
        agree = findViewById(R.id.agree);

        // Finishes this activity when a LoginSuccessEvent arrives; doLoginHX posts that event
        // right after starting MainActivity, so a completed login closes this screen through this
        // subscription.
        mSubscribe = RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .subscribe(loginSuccessEvent -> {
                    activity.finish();
                });
        // Listener wiring runs only after every view above is looked up, because initData
        // dereferences them.
        initData();
    }

    private void initData() {
        textPhone.setOnClickListener(this);
        textPwd.setOnClickListener(this);

        yCodeDoLl.setOnClickListener(this);
        codeText.setOnClickListener(this);
        qieView.setOnClickListener(this);
        xyTextView.setOnClickListener(this);
        stateTextView.setOnClickListener(this);


        // The initial panel state matches the default type 0: the code-login panel is shown and
        // the password panel is hidden.
        phoneLl.setVisibility(View.VISIBLE);
        pwdLl.setVisibility(View.GONE);

        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        yCodeEdit.setOnFocusChangeListener(this);
        nameEdit.setOnFocusChangeListener(this);
        pwdEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending countdown ticks so the handler stops touching views of a destroyed
        // activity, and disposes the subscription so a later LoginSuccessEvent no longer calls
        // finish on it.
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textPhone:
                loginChangedFun(0);
                break;
            case R.id.textPwd:
                loginChangedFun(1);
                break;
            case R.id.codeText:   //获取验证码
                // num stays non-zero while the resend countdown runs, so clicks during it are
                // ignored; num returns to 0 when the countdown ends.
                if (num == 0) {
                    sendCode();
                }
                break;
            case R.id.yCodeDoLl: //立即填写邀请码
                // Reveals the invite-code input and its underline and hides the link that revealed
                // them, so this case can fire only once per screen.
                if (yCodeLl != null)
                    yCodeLl.setVisibility(View.VISIBLE);
                if (viewLine3 != null)
                    viewLine3.setVisibility(View.VISIBLE);
                if (yCodeDoLl != null)
                    yCodeDoLl.setVisibility(View.GONE);
                break;
            case R.id.qieView: //密码切换见
                // Starting from showPwd false, the first click takes the else branch to plain text
                // and then flips showPwd to true. Each branch then moves the cursor to the end of
                // the trimmed text after changing the input type.
                if (showPwd) {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  // 隐藏密码
                    lookImageView.setImageResource(R.mipmap.icon_yincang);
                    String pwd = pwdEdit.getText().toString().trim();
                    if (pwd.length() > 0) { //将光标移到末尾
                        pwdEdit.setSelection(pwd.length());
                    }
                } else {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  // 显示密码
                    lookImageView.setImageResource(R.mipmap.icon_yanjing2);
                    String pwd = pwdEdit.getText().toString().trim();
                    if (pwd.length() > 0) { //将光标移到末尾
                        pwdEdit.setSelection(pwd.length());
                    }
                }
                showPwd = !showPwd;
                break;
            case R.id.xyTextView: //协议
                if (activity != null) {
                    WebViewActivity.start(activity, "http://www.company.example/arction.html?type=2");
                }
                break;
            case R.id.stateTextView: //登录
                // loginFun reads type to choose between code login and password login.
                loginFun();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.phoneEdit:
                showUiLine(0, hasFocus);
                break;
            case R.id.codeEdit:
                showUiLine(1, hasFocus);
                break;
            case R.id.yCodeEdit:
                showUiLine(2, hasFocus);
                break;
            case R.id.nameEdit:
                showUiLine(3, hasFocus);
                break;
            case R.id.pwdEdit:
                showUiLine(4, hasFocus);
                break;
        }
    }

    /**
     * Recolors one underline: index 0 to 4 selects viewLine1 to viewLine5, with the first color
     * while focused and the second otherwise. Any other index, or a null view, changes nothing.
     */
    private void showUiLine(int ui, boolean hasFocus) {
        if (ui == 0) {
            if (viewLine1 != null) {
                if (hasFocus) {
                    viewLine1.setBackgroundColor(Color.parseColor("#2692F8"));
                } else {
                    viewLine1.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }
            }
        } else if (ui == 1) {
            if (viewLine2 != null) {
                if (hasFocus) {
                    viewLine2.setBackgroundColor(Color.parseColor("#2692F8"));
                } else {
                    viewLine2.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }
            }
        } else if (ui == 2) {
            if (viewLine3 != null) {
                if (hasFocus) {
                    viewLine3.setBackgroundColor(Color.parseColor("#2692F8"));
                } else {
                    viewLine3.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }
            }
        } else if (ui == 3) {
            if (viewLine4 != null) {
                if (hasFocus) {
                    viewLine4.setBackgroundColor(Color.parseColor("#2692F8"));
                } else {
                    viewLine4.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }
            }
        } else if (ui == 4) {
            if (viewLine5 != null) {
                if (hasFocus) {
                    viewLine5.setBackgroundColor(Color.parseColor("#2692F8"));
                } else {
                    viewLine5.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }
            }
        }
    }

    //切换登录方式
    private void loginChangedFun(int type) {
        // Stores the mode that loginFun reads later, then dims the inactive tab and shows only the
        // matching panel; any value other than 0 is treated as password mode.
        this.type = type;
        if (type == 0) {
            if (textPhone != null)
                textPhone.setTextColor(Color.parseColor("#333333"));
            if (textPwd != null)
                textPwd.setTextColor(Color.parseColor("#CCCCCC"));
            if (phoneLl != null)
                phoneLl.setVisibility(View.VISIBLE);
            if (pwdLl != null)
                pwdLl.setVisibility(View.GONE);
        } else {
            if (textPhone != null)
                textPhone.setTextColor(Color.parseColor("#CCCCCC"));
            if (textPwd != null)
                textPwd.setTextColor(Color.parseColor("#333333"));
            if (phoneLl != null)
                phoneLl.setVisibility(View.GONE);
            if (pwdLl != null)
                pwdLl.setVisibility(View.VISIBLE);
        }
    }

    //登录
    private void loginFun() {
        if (type == 0) { //验证码登录
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            String inviteCode = yCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            // Only the length is checked, so a 10-character entry is rejected while any 11
            // characters, digits or not, are sent on.
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // Agreement is checked after field validation, so empty or malformed fields are
            // reported first.
            if (!agree.isChecked()) {
                ToastUtils.showShort("请先同意隐私协议");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "tem");
            map.put("code", code);
            map.put("phone", phone);
            // The invite code is sent only when it was typed; it stays empty if the invite panel
            // was never opened.
            if (!TextUtils.isEmpty(inviteCode)) {
                map.put("invitationcode", inviteCode);
            }
            // Shows the loading dialog around the request and hands a successful response to
            // parseRespone; failure handling is left to BaseObserver. The password path below uses
            // the same shape.
            RetrofitClient.getInstance(activity).createBaseApi().doLoginWithCode(map, new BaseObserver<BaseResponse<LoginResEntity>>(activity) {
                @Override
                protected void showDialog() {
                    showLoading();
                }

                @Override
                protected void hideDialog() {
                    dismissLoading();
                }

                @Override
                protected void successful(BaseResponse<LoginResEntity> res) {
                    parseRespone(res);
                }
            });
        } else { //密码登录
            // The username field's value is sent under the phone key, and unlike code login its
            // length is not checked.
            String phone = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入用户名");
                return;
            }
            String pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            if (!agree.isChecked()) {
                ToastUtils.showShort("请先同意隐私协议");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "tem");
            map.put("phone", phone);
            map.put("password", pwd);
            RetrofitClient.getInstance(activity).createBaseApi().doLoginWithPsw(map, new BaseObserver<BaseResponse<LoginResEntity>>(activity) {
                @Override
                protected void showDialog() {
                    showLoading();
                }

                @Override
                protected void hideDialog() {
                    dismissLoading();
                }

                @Override
                protected void successful(BaseResponse<LoginResEntity> res) {
                    parseRespone(res);
                }
            });
        }
    }

    //解析登录返回数据
    private void parseRespone(BaseResponse<LoginResEntity> res) {
        // Stops with a toast if either data or its userinfo is missing, so nothing is saved and
        // the user stays on this screen.
        LoginResEntity data = res.getData();
        if (data == null) {
            ToastUtils.showShort("返回数据为空");
            return;
        }
        LoginResEntity.UserInfo userinfo = data.getUserinfo();
        if (userinfo == null) {
            ToastUtils.showShort("返回数据为空");
            return;
        }
        // Login data is saved before the EMClient login, so it is kept even when that login fails.
        SettingUtils.SaveAfterLogin(data);
        LoginResEntity.HxInfo hxInfo = data.getHxinfo();
        doLoginHX(hxInfo, userinfo);
    }

    //环信登录
    private void doLoginHX(LoginResEntity.HxInfo hinfo, LoginResEntity.UserInfo userinfo) {
        // Without EMClient credentials the user still proceeds: MainActivity starts with the token
        // and the posted event finishes this screen.
        if (hinfo == null) {
            Log.e("sana", "环信登录失败");
            MainActivity.start(activity,userinfo.token);
            RxBus.getDefault().post(new LoginSuccessEvent());
            return;
        }
        String hxid = hinfo.account;
        String hxpwd = hinfo.pass;
        // Every outcome leads to MainActivity with the token. Only onSuccess shows a toast, and
        // onError proceeds without showing its code or message.
        EMClient.getInstance().login(hxid, hxpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("登录成功");
                MainActivity.start(activity,userinfo.token);
                RxBus.getDefault().post(new LoginSuccessEvent());
            }

            @Override
            public void onError(int i, String s) {
                MainActivity.start(activity,userinfo.token);
                RxBus.getDefault().post(new LoginSuccessEvent());
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    //                发送验证码
    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The same phone checks as code login, so a number rejected there is also rejected here
        // before any request is made.
        if (phone.length() != 11) {
            ToastUtils.showShort("请输入正确手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "tem");
        map.put("phone", phone);
        map.put("event", "mobilelogin");
        RetrofitClient.getInstance(activity).createBaseApi().getMsmCode(map, new BaseObserver<BaseResponse>(activity) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse res) {
                ToastUtils.showShort("验证码发送成功");
                // Restarts the countdown; removing pending ticks first keeps a single tick chain.
                // sendEmptyMessage only queues the message, so num is already 60 when the first
                // tick is handled, as long as this callback runs on the handler's thread.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                num = 60;
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * activity, and it drives the resend countdown through message 1. Each tick with num above 0
     * shows num, decrements it and schedules the next tick one second later. From 60 it shows 60s
     * down to 1s, and the tick after that, with num at 0, restores the label.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (num > 0) {
                    if (codeText != null)
                        codeText.setText("重新获取(" + num + "s)");
                    num--;
                    // Removing before re-posting keeps only one pending tick.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    if (codeText != null)
                        codeText.setText("获取验证码");
                    num = 0;
                }
            }
        }
    };

    /**
     * Seconds left before another code may be requested; 0 means idle and lets onClick call
     * sendCode.
     */
    private int num = 0;

}
