/*
 * Shows the sign records carried by a SignTrackResponseEntity passed in the launching intent, with
 * a title above them. initView reads the title and the entity, hands the entity's details list to
 * CheckInDetailDelegate, and shows a "no data" empty view when that list is null or empty. When
 * the entity extra is missing it returns before setting the title or creating the delegate, so the
 * screen stays blank.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.CheckInDetailDelegate;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackResponseEntity;

import java.util.ArrayList;

public class ClockInDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;

    private CheckInDetailDelegate mDelegate;

    /**
     * The record goes in as a Serializable extra, matching the cast in initView.
     */
    public static void start(Activity activity, String title, SignTrackResponseEntity record) {
        Intent intent = new Intent(activity, ClockInDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("entity", record);
        activity.startActivity(intent);
    }

    public ClockInDetailActivity() {
        super(R.layout.activity_clock_in_detail);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        SignTrackResponseEntity entity = (SignTrackResponseEntity) getIntent().getSerializableExtra("entity");
        if (entity == null) {
            return;
        }
        mTvName.setText(TextUtils.isEmpty(title) ? "" : title);
        mDelegate = new CheckInDetailDelegate(this);
        ArrayList<SignTrackEntity> details = entity.details;
        // A null list and an empty list both get the empty view.
        if (details == null || details.size() == 0) {
            mDelegate.setEmptyView(getEmptyView("暂无数据"));
        } else {
            mDelegate.addList(details);
        }
    }
}
