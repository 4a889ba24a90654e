/*
 * Shows the outcome of a clock-in: a success or failure icon, a state label and, on failure, the
 * error message. start puts the message and the flag in the intent, and initView reads them. A
 * missing flag counts as failure, and a null or empty failure message leaves the description
 * blank. On success any message is ignored and the description is cleared.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;

/**
 * 签到结果
 */
public class ClockInResultActivity extends BaseActivity {
    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * ClockInActivity passes "" with true on success and the error message with false on failure.
     */
    public static void start(Activity activity, String message, boolean isSuc) {
        Intent intent = new Intent(activity, ClockInResultActivity.class);
        intent.putExtra("data", message);
        intent.putExtra("isSuc", isSuc);
        activity.startActivity(intent);
    }


    public ClockInResultActivity() {
        super(R.layout.activity_clock_in_result);
    }


    @Override
    protected void initView() {
        // An absent flag reads as false, so the screen shows failure.
        boolean isSuc = getIntent().getBooleanExtra("isSuc", false);
        String message = getIntent().getStringExtra("data");
        if (!isSuc) {
            mIvResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.clockin_fail));
            mTvState.setText("签到失败");
            mTvDesc.setText(TextUtils.isEmpty(message) ? "" : message);
        } else {
            mIvResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.clockin_success));
            mTvState.setText("签到成功");
            mTvDesc.setText("");
        }
    }
}
