/*
 * Shows the outcome of a make-up clock-in request. start passes a message and a success flag.
 * initView picks the success or failure icon and title from the flag and shows the message as the
 * description only on failure.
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

public class ReClockInResultActivity extends BaseActivity {

    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * On failure message holds the error text; on success callers pass an empty
     * string.
     */
    public static void start(Activity activity, String message, boolean isSuc) {
        Intent intent = new Intent(activity, ReClockInResultActivity.class);
        intent.putExtra("data", message);
        intent.putExtra("isSuc", isSuc);
        activity.startActivity(intent);
    }


    public ReClockInResultActivity() {
        super(R.layout.activity_reclock_in_result);
    }

    @Override
    protected void initView() {

        // Defaults to false, so an intent without the flag shows the failure page.
        boolean isSuccess = getIntent().getBooleanExtra("isSuc", false);
        String message = getIntent().getStringExtra("data");

        if (!isSuccess) {
            mIvResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.clockin_fail));
            mTvState.setText("补卡申请失败");
            // A null or empty message leaves the description blank.
            mTvDesc.setText(!TextUtils.isEmpty(message) ? message : "");
        } else {
            mIvResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.clockin_success));
            mTvState.setText("补卡申请成功");
            // Success always clears the description and ignores any message passed.
            mTvDesc.setText("");
        }
    }
}
