/*
 * Collects a make-up clock-in request (chosen reasons, a picked time and optional remarks) and
 * submits it. initView reads the record ids from the intent and loads the reason list, which
 * showData turns into toggle chips whose state is copied into each ReasonEntity. Tapping the time
 * row opens a month-day-hour-minute picker that writes a full timestamp into timeTextView. The
 * next button triggers doReClockIn, which checks reasons, then time, and posts the request. It
 * broadcasts ClockInSuccessEvent on success, and on success or error opens ReClockInResultActivity
 * and closes this screen.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.event.ClockInSuccessEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponseList;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.ViewUtils;
import com.jaltedor.zhongzhilian.l.widget.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReClockInActivity extends BaseActivity {

    @BindView(R.id.et_)
    EditText mEt;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.selectTimeLl)
    LinearLayout selectTimeLl;
    @BindView(R.id.rlView)
    View rlView;
    @BindView(R.id.imageView)
    View imageView;

    /**
     * Only set when started through the request-code overload; the other overload fills just the
     * three id strings.
     */
    private SignTrackEntity mEntity;
    /**
     * Holds the server's reason list. Chips write their selection into these items and doReClockIn
     * reads it back, so null means the list has not arrived yet.
     */
    private List<ReasonEntity> reasonEntities;
    //操作类型 true上班 false下班
    private boolean mOperateType;
    // 任务ID
    private String order_id;
    //班次ID
    private String worktype_id;
    //上下班打卡唯一ID
    private String id;
    private ReClockInActivity activity;


    /**
     * Passes the record under "data", which initView checks first and also stores whole in
     * mEntity.
     */
    public static void start(Activity activity, SignTrackEntity entity, boolean type, int requestCode) {
        Intent intent = new Intent(activity, ReClockInActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("operateType", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the record under "dataOne", which is read only when no "data" extra is present.
     */
    public static void start(Activity activity, SignTrackEntity entity, boolean type) {
        Intent intent = new Intent(activity, ReClockInActivity.class);
        intent.putExtra("dataOne", entity);
        intent.putExtra("operateType", type);
        activity.startActivity(intent);
    }


    public ReClockInActivity() {
        super(R.layout.activity_re_clock_in);
    }

    @Override
    protected void initView() {

        this.activity = this;

        if (getIntent().hasExtra("data")) {
            mEntity = (SignTrackEntity) getIntent().getSerializableExtra("data");
            order_id = String.valueOf(mEntity.order_id);
            worktype_id = String.valueOf(mEntity.worktype_id);
            id = String.valueOf(mEntity.id);
        }
        // A missing extra defaults to false, which doReClockIn sends as check_type "down".
        mOperateType = getIntent().getBooleanExtra("operateType", false);


        if (mEntity == null && getIntent().hasExtra("dataOne")) {
            SignTrackEntity entity = (SignTrackEntity) getIntent().getSerializableExtra("dataOne");
            order_id = String.valueOf(entity.order_id);
            worktype_id = String.valueOf(entity.worktype_id);
            id = String.valueOf(entity.id);
        }


        if (mOperateType) {
            // A hint, so the view's text stays empty until a time is picked.
            timeTextView.setHint("请选择上班时间");
        } else {
            timeTextView.setHint("请选择下班时间");
        }

        selectTimeLl.setOnClickListener(v -> selectEndTime());
        // An empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views underneath; only imageView closes it.
        rlView.setOnClickListener(v -> {
        });
        imageView.setOnClickListener(v -> {
            rlView.setVisibility(View.GONE);
        });
        // Called once per initView; the chips appear only after this request succeeds.
        getReason();


    }


    private void getReason() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("type", String.valueOf(3));
        RetrofitClient.getInstance(this).createBaseApi().getReason(map, new BaseObserver<BaseResponseList<ReasonEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponseList<ReasonEntity> responseList) {
                List<ReasonEntity> data = responseList.getData();
                showData(data);
            }
        });
    }


    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next: // 下一步
                doReClockIn();
                break;
        }
    }

    private void doReClockIn() {

        //选择补卡原因
        StringBuilder sb = new StringBuilder();
        // Joins selected reasons with commas and no leading comma: with A, B and C where A and C
        // are selected, sb becomes "A,C".
        if (reasonEntities != null) {
            for (ReasonEntity item : reasonEntities) {
                if (item.isSelected) {
                    sb.append(TextUtils.isEmpty(sb.toString()) ? item.reason : "," + item.reason);
                }
            }
        }
        // Reasons are checked before the time, so with neither chosen the user sees the toast and
        // not the time panel.
        if (TextUtils.isEmpty(sb.toString())) {
            ToastUtils.showShort("请选择补卡原因");
            return;
        }

        String time = timeTextView.getText().toString().trim();
        // The text stays empty until the picker writes into it, because initView sets only a hint;
        // an empty time reveals rlView instead of a toast.
        if (TextUtils.isEmpty(time)) {
            rlView.setVisibility(View.VISIBLE);
            return;
        }


        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", String.valueOf(5));
        map.put("remedy_time", time);
        map.put("order_id", order_id);
        map.put("check_type", mOperateType ? "up" : "down");
        map.put("worktype_id", worktype_id);
        map.put("id", id);
        map.put("reason", sb.toString());
        String remarks = mEt.getText().toString().trim();
        // Blank remarks are left out of the map entirely rather than sent empty.
        if (!TextUtils.isEmpty(remarks)) {
            map.put("remarks", remarks);
        }

        RetrofitClient.getInstance(this).createBaseApi().doClockIn(map, new BaseObserver<BaseResponse>(this) {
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
                // Posted before finishing so subscribers elsewhere can refresh their records.
                RxBus.getDefault().post(new ClockInSuccessEvent());
                ReClockInResultActivity.start(ReClockInActivity.this, "", true);
                finish();
            }

            // Failure also ends this screen, handing the error's message to the result page for
            // display.
            @Override
            protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ReClockInResultActivity.start(ReClockInActivity.this, responeThrowable.message, false);
                finish();
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 获取点击事件
            // 点击EditText区域，不让输入法消失
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events take the same path Activity uses by default: the window first, then
        // onTouchEvent when nothing consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 当点击EditText以外的区域，隐藏软键盘
     */
    private boolean isShouldHideInput(View currentFocus, MotionEvent event) {
        if (currentFocus instanceof EditText) { // 判断焦点是否是EditText
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            // Bounds are compared strictly. With left 100, top 200, width 300 and height 50, a
            // touch at (150, 220) is inside and keeps the keyboard, while one exactly on x = 100
            // counts as outside and hides it.
            int left = location[0], top = location[1], bottom = top + currentFocus.getHeight(), right = left + currentFocus.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    private void showData(List<ReasonEntity> list) {
        // Stored before the guard so doReClockIn treats an empty list as nothing selected.
        this.reasonEntities = list;

        if (list == null || list.size() <= 0 || flowLayout == null || activity == null) {
            return;
        }
        // Clearing first stops a repeated call from adding a second set of chips.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        // 14 dp of horizontal padding, converted to pixels, with half of that pixel value used top
        // and bottom.
        int padding = ViewUtils.dp2px(activity, 14.0F);
        for (ReasonEntity item : list) {
            TextView tv_item = new TextView(activity);
            tv_item.setText(item.reason);
            tv_item.setTextColor(Color.parseColor("#999999"));
            tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_item.setPadding(padding, padding / 2, padding, padding / 2);
            tv_item.setGravity(Gravity.CENTER);
            tv_item.setBackgroundResource(R.drawable.selector_reason);
            // The toggled selected state drives the selector background and is copied into
            // item.isSelected, the flag doReClockIn filters on. The text colour switches between
            // gray and blue to match.
            tv_item.setOnClickListener(v -> {
                tv_item.setSelected(!tv_item.isSelected());
                item.isSelected = tv_item.isSelected();
                if (tv_item.isSelected()) {
                    tv_item.setTextColor(Color.parseColor("#2692F8"));
                } else {
                    tv_item.setTextColor(Color.parseColor("#999999"));
                }
            });
            flowLayout.addView(tv_item);
        }
    }

    // 选择时间
    private void selectEndTime() {
        // 只显示月、日、时、分
        boolean[] type = new boolean[]{false, true, true, true, true, false};

        if (activity == null) {
            return;
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Builds "yyyy-MM-dd HH:mm" from the current year; a make-up time is a past one,
                // so a month later than this one is last year's (December picked in January).
                Calendar picked = Calendar.getInstance();
                picked.setTime(date);
                timeTextView.setText((picked.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH) ? year - 1 : year) + "-" + getDate(date));

            }
        });
        // A new picker is built on every tap. The cancel button's text is set to the current year
        // and the year column is hidden by type, so only the year worked out in onTimeSelect
        // applies.
        TimePickerView pvTime = pickerBuilder
                .setType(type)
                .setTitleSize(18)
                .setCancelText(String.valueOf(year))
                .setTitleText("")
                .setCancelColor(ContextCompat.getColor(activity, R.color.black))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.white))
                .setLabel("", "月", "号", "时", "分", "")
                .isCenterLabel(false).build();
        if (pvTime.isShowing()) {
            pvTime.dismiss();
        } else {
            // Opens at the current moment each time rather than at the previously picked value.
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
    }

    private String getDate(Date date) {
        // Supplies the month-to-minute part; onTimeSelect puts the year and a dash in front to
        // give yyyy-MM-dd HH:mm.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

}
