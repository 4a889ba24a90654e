/*
 * Reads an order id and one work entry from its intent, asks the server for that entry's shifts
 * and draws one row per shift with tappable start and end times. The shifts live in mTimes as
 * two-element arrays. Each row's listeners write picked times straight into its array, so saving
 * only has to join mTimes back into the server's text form. Pressing save before the list has
 * loaded sends an empty work_time, because mTimes is still empty then.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkTimeEntity;
import com.jaltedor.zhongzhilian.l.event.ChangeTimeEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 修改考勤时间: shows the shifts of one work type of an order, lets each start and end be picked
 * again, and saves them; a saved change is posted as a ChangeTimeEvent so the work lists reload.
 */
public class ChangeWorkTimeActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_times)
    LinearLayout mLlTimes;

    /**
     * Defaults to 0 when the intent carries no order_id.
     */
    private int mOrderId;
    private WorkEntity.WorkChildDetailEntity mEntity;
    /**
     * One {start, end} pair per shift, in the order the server gives them.
     */
    private final ArrayList<String[]> mTimes = new ArrayList<>();

    /**
     * Passes the entity as a Serializable extra, which initView casts back to
     * WorkChildDetailEntity.
     */
    public static void start(Context context, int orderId, WorkEntity.WorkChildDetailEntity entity) {
        Intent intent = new Intent(context, ChangeWorkTimeActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    public ChangeWorkTimeActivity() {
        super(R.layout.activity_change_work_time);
    }

    @Override
    protected void initView() {
        mOrderId = getIntent().getIntExtra("order_id", 0);
        // The id sent with both requests comes from this entity, so the screen is meant to be
        // opened through start, which always supplies it.
        mEntity = (WorkEntity.WorkChildDetailEntity) getIntent().getSerializableExtra("data");
        getWorkTimeList();
    }

    private void getWorkTimeList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("order_id", String.valueOf(mOrderId));
        map.put("id", String.valueOf(mEntity.id));
        RetrofitClient.getInstance(this).createBaseApi().getWorkTimeList(map, new BaseObserver<BaseResponse<WorkTimeEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<WorkTimeEntity> data) {
                // A reply without data leaves the screen empty and mTimes as it was.
                WorkTimeEntity entity = data.getData();
                if (entity == null) {
                    return;
                }
                mTvType.setText(TextUtils.isEmpty(entity.work_type_text) ? "" : entity.work_type_text);
                mTvDate.setText(TextUtils.isEmpty(entity.work_date) ? "" : entity.work_date);
                // Cleared before refilling so that a repeated load does not append a second copy
                // of the shifts.
                mTimes.clear();
                if (!TextUtils.isEmpty(entity.work_time)) {
                    // work_time holds comma-separated start-end shifts, so 08:00-12:00,13:30-17:30
                    // becomes {08:00, 12:00} and {13:30, 17:30}.
                    for (String time : entity.work_time.split(",")) {
                        mTimes.add(time.split("-"));
                    }
                }
                showTimes();
            }
        });
    }

    private void showTimes() {
        // Rows are rebuilt from mTimes each time, so the old rows and their listeners are dropped
        // first.
        mLlTimes.removeAllViews();
        for (String[] time : mTimes) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_change_work_time, mLlTimes, false);
            TextView tvStart = item.findViewById(R.id.tv_start);
            TextView tvEnd = item.findViewById(R.id.tv_end);
            tvStart.setText(time[0]);
            tvEnd.setText(time[1]);
            // The lambdas capture this row's own array, not a copy, so a picked time lands in
            // mTimes and is sent on save.
            tvStart.setOnClickListener(v -> selectTime(time, 0, tvStart));
            tvEnd.setOnClickListener(v -> selectTime(time, 1, tvEnd));
            mLlTimes.addView(item);
        }
    }

    /**
     * Picks hour and minute for one end of a shift, starting from the time it shows.
     */
    private void selectTime(String[] time, int index, TextView textView) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar current = Calendar.getInstance();
        try {
            // Only the hour and minute of the shown text are copied onto today's calendar, since
            // parsing HH:mm gives no useful day. If the text does not parse, the picker opens at
            // the current time.
            Calendar shown = Calendar.getInstance();
            shown.setTime(format.parse(time[index]));
            current.set(Calendar.HOUR_OF_DAY, shown.get(Calendar.HOUR_OF_DAY));
            current.set(Calendar.MINUTE, shown.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The type flags show only the hour and minute wheels. On confirm the picked time is
        // formatted back to HH:mm, written into the pair and shown, so picking 9 and 5 gives
        // 09:05.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            time[index] = format.format(date);
            textView.setText(time[index]);
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")
                .setTitleText(index == 0 ? "上班时间" : "下班时间")
                .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false)
                .build();
        // Opens the wheels at the time worked out above rather than at the picker's default.
        pvTime.setDate(current);
        pvTime.show();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Rejoins the pairs in the order they were read, so {08:00, 09:05} and {13:30, 17:30} give
        // 08:00-09:05,13:30-17:30. A comma is added only once the builder already holds text.
        StringBuilder builder = new StringBuilder();
        for (String[] time : mTimes) {
            builder.append(builder.length() == 0 ? "" : ",").append(time[0]).append("-").append(time[1]);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("order_id", String.valueOf(mOrderId));
        map.put("id", String.valueOf(mEntity.id));
        map.put("work_time", builder.toString());
        RetrofitClient.getInstance(this).createBaseApi().changeWorkTime(map, new BaseObserver<BaseResponse<WorkTimeEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<WorkTimeEntity> data) {
                // The event is posted before finish so subscribers hear of the change while this
                // screen closes.
                ToastUtils.showShort("修改成功");
                RxBus.getDefault().post(new ChangeTimeEvent());
                finish();
            }
        });
    }
}
