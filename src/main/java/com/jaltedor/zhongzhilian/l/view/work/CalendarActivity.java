/*
 * Shows a month calendar of clock-in states for the work entry passed in the intent, plus the
 * clock-in records of one selected day. Year and month arrows move the calendar and fetch that
 * month through getSignData. Tapping a day, the first load and each ClockInSuccessEvent reload the
 * day list through getSignDataInDay, which reads the shared mCurrentRequestDate. Both requests
 * send the stored token and, when an entry exists, its user_id and id. Tapping a record opens a
 * re-clock or clock-in screen, and the detail entry points open ClockInDetailActivity with the
 * last day response.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.OnCalenderClickListener;
import com.jaltedor.zhongzhilian.l.delegate.CheckInDelegate;
import com.jaltedor.zhongzhilian.l.entity.SignDetailEntity;
import com.jaltedor.zhongzhilian.l.entity.SignEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackResponseEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.event.ClockInSuccessEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;
import com.jaltedor.zhongzhilian.l.widget.calendar.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日历打卡
 */
public class CalendarActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.calendar)
    CalendarView mCalendar;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Day whose records getSignDataInDay requests and whose "MM月dd号" label is shown; it starts at
     * the entry's start date and changes on each day tap.
     */
    private Date mCurrentRequestDate;
    /**
     * Work entry read from the "data" extra; it may be null, and then requests omit user_id and
     * id, the title is empty and clock-in taps are not blocked.
     */
    private WorkDetailOutEntity mEntity;
    private CheckInDelegate mCheckInDelegate;
    /**
     * Last day response; it is reset to null before each day request, and while null the detail
     * entry points do nothing.
     */
    private SignTrackResponseEntity mTrackResponseEntity;

    public CalendarActivity() {
        super(R.layout.activity_calendar);
    }

    /**
     * The entity travels as a Serializable extra under "data", the key initView reads back.
     */
    public static void start(Activity context, WorkDetailOutEntity entity) {
        Intent starter = new Intent(context, CalendarActivity.class);
        starter.putExtra("data", entity);
        context.startActivity(starter);
    }

    /**
     * Request code handed to ReClockInActivity.start when a record of type "6" is tapped.
     */
    private static final int REQUEST_GO_CLOCK = 115;

    @Override
    protected void initView() {
        mEntity = (WorkDetailOutEntity) getIntent().getSerializableExtra("data");
        mCalendar.init(new OnCalenderClickListener() {
            @Override
            public void onLeftYearClick() {
                // Each arrow starts from the calendar's current date, or today when none is set,
                // steps one month or year, updates the header text and the calendar date, then
                // fetches that month's states.
                Date date = mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate();
                Date preYear = DateUtil.getPreYear(date);
                mCalendar.setTime(DateUtil.getYearAndMonth(preYear));
                mCalendar.setDate(preYear);
                getSignData(preYear);
            }

            @Override
            public void onLeftMonthClick() {
                Date date = mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate();
                Date preMonth = DateUtil.getPreMonth(date);
                mCalendar.setTime(DateUtil.getYearAndMonth(preMonth));
                mCalendar.setDate(preMonth);
                getSignData(preMonth);
            }

            @Override
            public void onRightMonthClick() {
                Date date = mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate();
                Date nextMonth = DateUtil.getNextMonth(date);
                mCalendar.setTime(DateUtil.getYearAndMonth(nextMonth));
                mCalendar.setDate(nextMonth);
                getSignData(nextMonth);
            }

            @Override
            public void onRightYearClick() {
                Date date = mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate();
                Date nextYear = DateUtil.getNextYear(date);
                mCalendar.setTime(DateUtil.getYearAndMonth(nextYear));
                mCalendar.setDate(nextYear);
                getSignData(nextYear);
            }

            @Override
            public void onTimeClick() {
                selectTime();
            }
        });
        // Cells whose entity has no date are ignored; otherwise the tapped day becomes the request
        // date and its records reload.
        mCalendar.setOnItemClickListener(calendarEntity -> {
            if (calendarEntity.date != null) {
                mCurrentRequestDate = calendarEntity.date;
                getSignDataInDay();
            }
        });
        mTvName.setText(mEntity == null ? "" : mEntity.title);
        // The callback gets the tapped record and whether its up or down punch was tapped.
        mCheckInDelegate = new CheckInDelegate(this, (signTrackEntity, isUpTime) -> {
            // A null entry counts as status 1, so only an entry with status exactly 4 stops any
            // clock-in screen from opening.
            if ((mEntity == null ? 1 : mEntity.status) == 4) {
                return;
            }

            String type = isUpTime ? signTrackEntity.u_type : signTrackEntity.d_type;
            // Type "6" on the tapped side goes to ReClockInActivity; every other type, null
            // included, goes to ClockInActivity with the order, work type and record ids as
            // strings.
            if (TextUtils.equals(type, "6")) {
                ReClockInActivity.start(this, signTrackEntity, isUpTime, REQUEST_GO_CLOCK);
            } else {
                ClockInActivity.start(this,
                        String.valueOf(signTrackEntity.order_id),
                        String.valueOf(signTrackEntity.worktype_id),
                        isUpTime,
                        String.valueOf(signTrackEntity.id));
            }
        });
        mCheckInDelegate.setEmptyView(getEmptyView("暂无数据"));
        // Reloads the selected day after each successful clock-in; addDisposable keeps the
        // subscription with the activity's other disposables.
        addDisposable(RxBus.getDefault().toObservable(ClockInSuccessEvent.class)
                .subscribe(event -> getSignDataInDay()));

        // First load requests the month and the day for the start date, then shows that month and
        // highlights that day.
        mCurrentRequestDate = getStartDate(mEntity);
        getSignData(mCurrentRequestDate);
        getSignDataInDay();
        mCalendar.setDate(mCurrentRequestDate);
        mCalendar.setTime(DateUtil.getYearAndMonth(mCurrentRequestDate));
        mCalendar.chooseDate(mCurrentRequestDate);
    }

    /**
     * Parses starttime as "yyyy-MM-dd" at local midnight; a null entry, empty text or unparsable
     * text falls back to now, and text after a valid date prefix is ignored by parse.
     */
    private Date getStartDate(WorkDetailOutEntity entity) {
        if (entity == null) {
            return new Date();
        }
        String starttime = entity.starttime;
        if (TextUtils.isEmpty(starttime)) {
            return new Date();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(starttime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    private TimePickerView mPvTime;

    /**
     * The picker is built once and reused; later calls only toggle it.
     */
    private void selectTime() {
        if (mPvTime == null) {
            Calendar startDate = Calendar.getInstance();
            // Day 0 of January rolls back leniently to December 31 of the year before, so the
            // range runs from the last day of last year to the last day of this year.
            startDate.set(startDate.get(Calendar.YEAR), 0, 0);

            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) + 1, 0, 0);

            // A picked date only moves the calendar date and header; no month data is fetched
            // here, and a null pick is ignored.
            mPvTime = new TimePickerBuilder(this, (date, v) -> {
                if (date == null) {
                    return;
                }
                mCalendar.setDate(date);
                mCalendar.setTime(DateUtil.getYearAndMonth(date));
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("取消")
                    .setRangDate(startDate, endDate)
                    .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))
                    .setLabel("", "月", "", "", "","")
                    .isCenterLabel(false)
                    .build();
        }
        // Each time it opens, the picker is reset to today rather than to the calendar's shown
        // month.
        if (mPvTime.isShowing()) {
            mPvTime.dismiss();
        } else {
            mPvTime.setDate(Calendar.getInstance());
            mPvTime.show();
        }
    }

    /**
     * 获取月数据
     */
    private void getSignData(Date date) {
        // Month request with type "2" and ym as "yyyy-MM"; the callbacks use the date passed in,
        // so a late response updates the month it was asked for.
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "2");
        map.put("ym", new SimpleDateFormat("yyyy-MM").format(date));
        if (mEntity != null) {
            map.put("user_id", String.valueOf(mEntity.user_id));
            map.put("id", String.valueOf(mEntity.id));
        }

        RetrofitClient.getInstance(this).createBaseApi().getSignData(map, new BaseObserver<BaseResponse<SignEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<SignEntity> signEntityBaseResponse) {
                SignEntity data = signEntityBaseResponse.getData();
                if (data == null) {
                    return;
                }
                ArrayList<SignDetailEntity> details = data.details;
                // Null data or no details leaves the calendar's current states untouched.
                if (details == null || details.size() == 0) {
                    return;
                }
                mCalendar.updateState(date, details);
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);

                // After the base error handling, the month's states are updated with null.
                mCalendar.updateState(date, null);
            }
        });
    }

    /**
     * 获取打卡记录
     */
    private void getSignDataInDay() {
        // The list, the saved response and its detail entry points are cleared before the
        // request, so a failed call leaves them empty instead of showing the previous day's records.
        mCheckInDelegate.clearData();
        mTrackResponseEntity = null;
        mTv2.setVisibility(View.INVISIBLE);
        mIvBack.setVisibility(View.INVISIBLE);

        // The label and the "yyyy-MM-dd" date parameter both come from mCurrentRequestDate, so
        // callers set it before calling.
        mTvTime.setText(new SimpleDateFormat("MM月dd号").format(mCurrentRequestDate));
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("date", new SimpleDateFormat("yyyy-MM-dd").format(mCurrentRequestDate));
        if (mEntity != null) {
            map.put("user_id", String.valueOf(mEntity.user_id));
        }
        if (mEntity != null) {
            map.put("id", String.valueOf(mEntity.id));
        }
        RetrofitClient.getInstance(this).createBaseApi().getSignDataInDay(map, new BaseObserver<BaseResponse<SignTrackResponseEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<SignTrackResponseEntity> response) {
                // The response is kept even when its details are empty, but the entry points stay
                // hidden in that case, so detail is reachable only when records exist.
                mTrackResponseEntity = response.getData();
                if (mTrackResponseEntity == null) {
                    mCheckInDelegate.setEmptyView(getEmptyView("暂无数据", R.color.common_bg1));
                    mTv2.setVisibility(View.INVISIBLE);
                    mIvBack.setVisibility(View.INVISIBLE);
                    return;
                }
                ArrayList<SignTrackEntity> details = mTrackResponseEntity.details;
                if (details == null || details.size() == 0) {
                    mCheckInDelegate.setEmptyView(getEmptyView("暂无数据", R.color.common_bg1));
                    mTv2.setVisibility(View.INVISIBLE);
                    mIvBack.setVisibility(View.INVISIBLE);
                } else {
                    mTv2.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.VISIBLE);
                    // Cleared again so the list holds only this response's rows even if an
                    // overlapping earlier request has already filled it.
                    mCheckInDelegate.clearData();
                    mCheckInDelegate.addList(details);
                }
            }
        });
    }

    @OnClick({R.id.tv2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both views open the record detail for the stored day response and do nothing while
            // it is null.
            case R.id.iv_back:
            case R.id.tv2:
                // 记录详情
                if (mTrackResponseEntity != null) {
                    ClockInDetailActivity.start(this,
                            mEntity == null ? "" : mEntity.title,
                            mTrackResponseEntity);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is dismissed and dropped so it is not shown on a destroyed activity.
        if (mPvTime != null) {
            mPvTime.dismiss();
            mPvTime = null;
        }
    }
}
