/*
 * Shows a month calendar that moves itself: each header arrow steps mCurrentDate by a month or a
 * year through DateUtil, rebuilds the day grid and updates the year-month label. getDate builds
 * the cell list and also stores the date it was given in mCurrentDate, which the arrows read on
 * the next tap. initView calls getDate with the current time, so mCurrentDate is set before any
 * arrow can be tapped. Day taps go through AdapterDateDialog to the listener set by init.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.OnCalendarClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarViewDialog extends RelativeLayout {
    private TextView tvYear;
    private AdapterDateDialog mAdapterSimpleDate;

    private OnCalendarClickListener onItemListener;

    /**
     * Month shown in the grid; written only by getDate and read by the arrow handlers.
     */
    private Date mCurrentDate;

    public CalendarViewDialog(Context context) {
        this(context, null);
    }

    public CalendarViewDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarViewDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_calendar, null, false);
        tvYear = view.findViewById(R.id.tvYear);
        ImageView ivYearLeft = view.findViewById(R.id.iv_year_left);
        ImageView ivMonthLeft = view.findViewById(R.id.iv_month_left);
        ImageView ivMonthRight = view.findViewById(R.id.iv_month_right);
        ImageView ivYearRight = view.findViewById(R.id.iv_year_right);

        ivYearLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add keeps the day of month where it can and clamps it otherwise, so
                // stepping back a year from the 29th of a leap February lands on the 28th; the
                // grid is unaffected because getDate only uses the month.
                Date date=DateUtil.getPreYear(mCurrentDate);
                mAdapterSimpleDate.setData(getDate(date));
                setTime(DateUtil.getYearAndMonth(date));
            }
        });

        ivMonthLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping from the 31st into a 30-day month gives the 30th, which later steps
                // carry along.
                Date date=DateUtil.getPreMonth(mCurrentDate);
                mAdapterSimpleDate.setData(getDate(date));
                setTime(DateUtil.getYearAndMonth(date));
            }
        });

        ivMonthRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date=DateUtil.getNextMonth(mCurrentDate);
                mAdapterSimpleDate.setData(getDate(date));
                setTime(DateUtil.getYearAndMonth(date));
            }
        });

        ivYearRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date=DateUtil.getNextYear(mCurrentDate);
                mAdapterSimpleDate.setData(getDate(date));
                setTime(DateUtil.getYearAndMonth(date));
            }
        });


        //初始化日历
        InnerGridView gvWeek = view.findViewById(R.id.gvWeek);
        gvWeek.setAdapter(new AdapterWeek(getContext()));

        InnerGridView gvDate = view.findViewById(R.id.gvDate);
        // The adapter is created and assigned here, before setData below uses it.
        gvDate.setAdapter(mAdapterSimpleDate = new AdapterDateDialog(getContext(), new OnCalendarClickListener() {
            @Override
            public void onItemClick(CalendarEntity entity) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(entity);
                }
            }
        }));

        mAdapterSimpleDate.setData(getDate(new Date()));


        setTime(DateUtil.getYearAndMonth(new Date()));

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Same layout as the inline calendar: blanks for the weekday of the 1st minus one, then one
     * entry per day whose fourth argument is true for past days of this month or all days of
     * earlier months. Storing mCurrentDate here is what lets the arrows step from the month last
     * shown.
     */
    private ArrayList<CalendarEntity> getDate(Date date) {
        ArrayList<CalendarEntity> array = new ArrayList<>();
        mCurrentDate=date;
        boolean maybeSign = isInSameMonth(date);
        boolean isBefore = isDateBeforeNowInMonth(date);
        Calendar calendar = Calendar.getInstance();
        int todayDay = calendar.get(Calendar.DATE);

        //得到当前月的日历

        //上个月补齐的位置
        for (int i = 0; i < DateUtil.getFirstDayOfMonth(date) - 1; i++) {
            array.add(new CalendarEntity(0, -1, "", false, null));
        }
        int currentMonthDays = DateUtil.getMonthLastDay(date);

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        for (int i = 1; i <= currentMonthDays; i++) {
            // Setting the day directly within the input's month gives entry i the date of day i,
            // keeping the input's time of day.
            c.set(Calendar.DATE, i);
            Date datetemp = c.getTime();
            array.add(new CalendarEntity(i, -1, "",
                    maybeSign ? todayDay > i : isBefore, datetemp));
        }

        return array;
    }

    private boolean isInSameMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return TextUtils.equals(sdf.format(date), sdf.format(new Date()));
    }

    /**
     * Truncates both values to their month by formatting and reparsing, then compares them; a
     * parse failure returns false.
     */
    private boolean isDateBeforeNowInMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String month = sdf.format(date);
        String thisMonth = sdf.format(new Date());
        boolean isBefore;
        try {
            Date dt1 = sdf.parse(month);
            Date dt2 = sdf.parse(thisMonth);
            isBefore = dt1.before(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (isBefore) {
            return true;
        } else {
            return false;
        }
    }

    private void setTime(String time) {
        if (tvYear != null) {
            tvYear.setText(time);
        }
    }

    /**
     * Sets the listener for day taps; taps before this are dropped.
     */
    public void init(OnCalendarClickListener listener) {
        this.onItemListener = listener;
    }
}
