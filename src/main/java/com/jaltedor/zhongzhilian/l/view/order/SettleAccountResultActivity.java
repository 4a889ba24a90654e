/*
 * Confirmation screen shown after a settlement choice is submitted; it loads nothing, and its
 * tv_next button only closes it.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;

public class SettleAccountResultActivity extends BaseActivity {


    @BindView(R.id.tv_next)
    TextView mTvNext;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettleAccountResultActivity.class);
        activity.startActivity(intent);
    }

    public SettleAccountResultActivity() {
        super(R.layout.activity_settle_account_result);
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        finish();
    }

}
