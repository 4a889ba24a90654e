/*
 * Shows one month of work orders: a calendar whose day marks come from the server, five total
 * labels, and a list of orders that opens an order's detail screen when a row is tapped. initView
 * wires the calendar's year and month arrows and its title tap to a single path: compute a new
 * date, move the calendar to it, then call getCalendarMonthData, which fills the calendar, labels
 * and list from the response. The month picker is built on first use and reused until onDestroy
 * releases it. The calendar's current date is the shared state that each arrow steps from.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.OnCalenderClickListener;
import com.jaltedor.zhongzhilian.l.delegate.CalendarMonthDelegate;
import com.jaltedor.zhongzhilian.l.entity.CalendarMonthResEntity;
import com.jaltedor.zhongzhilian.l.entity.SignDetailEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;
import com.jaltedor.zhongzhilian.l.widget.calendar.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarMonthActivity extends BaseActivity {
    @BindView(R.id.calendar)
    CalendarView mCalendar;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_total_real_time)
    TextView mTvTotalRealTime;
    @BindView(R.id.tv_total_real_money)
    TextView mTvTotalRealMoney;
    @BindView(R.id.tv_total_expected_time)
    TextView mTvTotalExpectedTime;
    @BindView(R.id.tv_total_expected_money)
    TextView mTvTotalExpectedMoney;
    private CalendarMonthDelegate mDelegate;
    private TimePickerView mPvTime;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CalendarMonthActivity.class));
    }

    /**
     * Hands the layout to BaseActivity; the bound views below come from that layout.
     */
    public CalendarMonthActivity() {
        super(R.layout.activity_calendar_month);
    }

    @Override
    protected void initView() {
        mCalendar.init(new OnCalenderClickListener() {
            @Override
            public void onLeftYearClick() {
                // With no current date yet, the step starts from now; setDate must run so the next
                // arrow tap steps from this new month.
                Date date = DateUtil.getPreYear(mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate());
                mCalendar.setTime(DateUtil.getYearAndMonth(date));
                mCalendar.setDate(date);
                getCalendarMonthData(date);
            }

            @Override
            public void onLeftMonthClick() {
                Date date = DateUtil.getPreMonth(mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate());
                mCalendar.setTime(DateUtil.getYearAndMonth(date));
                mCalendar.setDate(date);
                getCalendarMonthData(date);
            }

            @Override
            public void onRightMonthClick() {
                Date date = DateUtil.getNextMonth(mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate());
                mCalendar.setTime(DateUtil.getYearAndMonth(date));
                mCalendar.setDate(date);
                getCalendarMonthData(date);
            }

            @Override
            public void onRightYearClick() {
                Date date = DateUtil.getNextYear(mCalendar.getCurrentDate() == null ? new Date() : mCalendar.getCurrentDate());
                mCalendar.setTime(DateUtil.getYearAndMonth(date));
                mCalendar.setDate(date);
                getCalendarMonthData(date);
            }

            @Override
            public void onTimeClick() {
                selectTime();
            }
        });
        mCalendar.setNotShowChooseState(true);
        mDelegate = new CalendarMonthDelegate(this);
        // Each row opens the order detail screen with the row's id and 0; the cast holds only
        // while the list is filled from order_list.
        mDelegate.setOnItemClick((adapter, view, position) -> WorkDetailActivity
                .start(this, ((CalendarMonthResEntity.CalendarMonthEntity) adapter.getData().get(position)).id, 0));
        mDelegate.setEmptyView(getEmptyView("暂无数据"));
        getCalendarMonthData(new Date());
    }


    /**
     * Requests one month's data with the stored token; date is captured by the callbacks so the
     * response updates the month that was asked for.
     */
    private void getCalendarMonthData(Date date) {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The month goes out as year and two-digit month, e.g. a date in March of year Y becomes
        // "Y-03".
        map.put("ym", new SimpleDateFormat("yyyy-MM").format(date));

        RetrofitClient.getInstance(this).createBaseApi()
                .getCalendarMonthData(map, new BaseObserver<BaseResponse<CalendarMonthResEntity>>(this) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<CalendarMonthResEntity> data) {
                        CalendarMonthResEntity resEntity = data.getData();
                        // With no payload, the month shows as one with nothing in it: no day marks,
                        // empty totals and no rows, none of the previous month's.
                        if (resEntity == null) {
                            resEntity = new CalendarMonthResEntity();
                        }
                        ArrayList<SignDetailEntity> list = resEntity.list;
                        if (list == null || list.size() == 0) {
                            // Passing null rather than the empty list is how the calendar is told
                            // there are no marks for this month.
                            mCalendar.updateState(date, null);
                        } else {
                            mCalendar.updateState(date, list);
                        }
                        // Missing string totals print as empty text between the fixed label and
                        // unit rather than as "null".
                        mTvTotalNum.setText(String.valueOf(resEntity.order_total));
                        mTvTotalRealTime.setText("实际总工时：" + (TextUtils.isEmpty(resEntity.order_actualhour) ? "" : resEntity.order_actualhour) + "小时");
                        mTvTotalRealMoney.setText("实际总工资：" + (TextUtils.isEmpty(resEntity.order_actualmoney) ? "" : resEntity.order_actualmoney) + "元");
                        mTvTotalExpectedTime.setText("预计总工时：" + (TextUtils.isEmpty(resEntity.order_estimatehour) ? "" : resEntity.order_estimatehour) + "小时");
                        mTvTotalExpectedMoney.setText("预计总工资：" + (TextUtils.isEmpty(resEntity.order_estimatemoney) ? "" : resEntity.order_estimatemoney) + "元");

                        ArrayList<CalendarMonthResEntity.CalendarMonthEntity> orderList = resEntity.order_list;
                        // A month with no orders clears the old rows, so the empty view shows.
                        if (orderList == null || orderList.size() == 0) {
                            mDelegate.clearData();
                            mDelegate.setEmptyView(getEmptyView("暂无数据"));
                        } else {
                            // Rows are cleared before adding so a month's rows never stack on the
                            // previous month's.
                            mDelegate.clearData();
                            mDelegate.addList(orderList);
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        // After the base error handling, only the day marks for this month are
                        // cleared; the labels and list keep what they last showed.
                        mCalendar.updateState(date, null);
                    }
                });
    }


    private void selectTime() {
        // Built once and reused, so the allowed range is fixed at first use for the rest of the
        // screen's life.
        if (mPvTime == null) {
            Calendar startData = Calendar.getInstance();
            // Day 0 of January rolls back a day, so in year Y this is the last day of Y-1; the end
            // below likewise lands on the last day of Y, bounding the picker to roughly year Y.
            startData.set(startData.get(Calendar.YEAR), 0, 0);

            Calendar endData = Calendar.getInstance();
            endData.set(endData.get(Calendar.YEAR) + 1, 0, 0);
            mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Unlike the arrows, the picked date is taken as is, with no fallback to now.
                    if (date == null) {
                        return;
                    }
                    mCalendar.setDate(date);
                    mCalendar.setTime(DateUtil.getYearAndMonth(date));
                    getCalendarMonthData(date);
                }
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setCancelText("取消")
                    .setRangDate(startData, endData)
                    .setCancelColor(ContextCompat.getColor(this, R.color.thirdly_text))
                    .setLabel("", "月", "", "", "", "")
                    .isCenterLabel(false)
                    .build();
        }

        // The title tap toggles the picker: it opens on a second tap only after being closed.
        if (!mPvTime.isShowing()) {
            // Each opening resets the wheels to the current month, not the month on screen.
            mPvTime.setDate(Calendar.getInstance());
            mPvTime.show();
        } else {
            mPvTime.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the picker does not outlive the screen; nulling it drops the only
        // reference.
        if (mPvTime != null) {
            mPvTime.dismiss();
            mPvTime = null;
        }
    }
}
