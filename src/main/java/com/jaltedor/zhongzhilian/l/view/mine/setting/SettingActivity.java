package com.jaltedor.zhongzhilian.l.view.mine.setting;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.event.LogOutEvent;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.login.NewLoginActivity;

/**
 * 设置: changing the login and the pay password, and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public SettingActivity() {
        super(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_edit_psw).setOnClickListener(this);
        findViewById(R.id.ll_edit_pay_psw).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit_psw:
                EditPswActivity.start(this);
                break;
            case R.id.ll_edit_pay_psw:
                EditPayPswActivity.start(this);
                break;
            case R.id.tv_logout:
                // Logging out runs only after the user confirms in the dialog.
                tipCommon("确定退出登录?", (dialog, which) -> logOut());
                break;
        }
    }

    /**
     * Forgets the user, logs the chat out and drops the Retrofit instance that carried the token,
     * then starts the login screen in a new task, which closes the screens behind this one.
     */
    private void logOut() {
        SettingUtils.clearUser();
        EMClient.getInstance().logout(true);
        RetrofitClient.SingletonHolder.clearInstance();
        // Posted after the user data and the client are cleared, so anything reacting to the event
        // already finds the logged-out state.
        RxBus.getDefault().post(new LogOutEvent());
        Intent intent = new Intent(this, NewLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Together they remove every screen of the old task, not only this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
