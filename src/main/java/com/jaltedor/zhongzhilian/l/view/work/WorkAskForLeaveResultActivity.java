/*
 * Shows a fixed layout after a leave request; start opens it from any Context with no extras, and
 * initView does no setup.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.Intent;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;

public class WorkAskForLeaveResultActivity extends BaseActivity {
    public WorkAskForLeaveResultActivity() {
        super(R.layout.activity_ask_for_leave_result);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkAskForLeaveResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }
}
