/*
 * Builds a month calendar with a header of year and month arrows, a year-month label, a weekday
 * row and a day grid fed by AdapterDate. Header taps are only forwarded to the
 * OnCalenderClickListener given to init; the view never moves the month itself, so the caller
 * changes the grid with setDate or updateState and the label with setTime. getDate turns a month
 * into blank leading cells plus one entry per day, and updateState overlays sign records on those
 * days before handing the list to the adapter.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.OnCalendarClickListener;
import com.jaltedor.zhongzhilian.l.definterface.OnCalenderClickListener;
import com.jaltedor.zhongzhilian.l.entity.SignDetailEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class CalendarView extends RelativeLayout {
    private TextView tvYear;
    private AdapterDate mAdapterDate;
    private ViewGroup mLlTop;
    private OnCalenderClickListener listener;
    /**
     * Set only by setDate, so getCurrentDate returns null until setDate runs; updateState leaves
     * it unchanged.
     */
    private Date mCurrentDate;

    private OnCalendarClickListener onItemlistener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with no parent, then adds the tree as this view's child at full width and wrapped
     * height; the grid starts on the current month and the label on its year and month.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_calendar, null, false);
        mLlTop = view.findViewById(R.id.ll_top);
        tvYear = view.findViewById(R.id.tvYear);
        ImageView ivYearLeft = view.findViewById(R.id.iv_year_left);
        ImageView ivMonthLeft = view.findViewById(R.id.iv_month_left);
        ImageView ivMonthRight = view.findViewById(R.id.iv_month_right);
        ImageView ivYearRight = view.findViewById(R.id.iv_year_right);

        ivYearLeft.setOnClickListener(v -> {
            if (listener != null) {

                listener.onLeftYearClick();
            }
        });

        ivMonthLeft.setOnClickListener(v -> {
            if (listener != null) {

                listener.onLeftMonthClick();
            }
        });

        ivMonthRight.setOnClickListener(v -> {
            if (listener != null) {

                listener.onRightMonthClick();
            }
        });

        ivYearRight.setOnClickListener(v -> {
            if (listener != null) {

                listener.onRightYearClick();
            }
        });

        tvYear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeClick();
            }
        });

        //初始化日历
        InnerGridView gvWeek = view.findViewById(R.id.gvWeek);
        gvWeek.setAdapter(new AdapterWeek(getContext()));

        mAdapterDate = new AdapterDate(getContext());
        mAdapterDate.setData(getDate(new Date()));
        mAdapterDate.setOnItemClickListener(entity -> {
            if (onItemlistener != null) {
                onItemlistener.onItemClick(entity);
            }
        });

        InnerGridView gvDate = view.findViewById(R.id.gvDate);
        gvDate.setAdapter(mAdapterDate);

        setTime(DateUtil.getYearAndMonth(new Date()));

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    public void setNotShowChooseState(boolean notShowChooseState) {
        if (mAdapterDate != null) {
            mAdapterDate.setNotShowChooseState(notShowChooseState);
        }
    }

    /**
     * Compares the year-month strings of the date and of now, so any day of the current month
     * counts.
     */
    private boolean isInSameMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return TextUtils.equals(sdf.format(date), sdf.format(new Date()));
    }

    /**
     * Formatting to year-month and parsing back truncates both values to the start of their month,
     * so before compares months only: a date in May checked while now is in June gives true, any
     * date in June gives false; a parse failure gives false.
     */
    private boolean isDateBeforeNowInMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String month = sdf.format(date);
        String thisMonth = sdf.format(new Date());
        try {
            Date dt1 = sdf.parse(month);
            Objects.requireNonNull(dt1);
            Date dt2 = sdf.parse(thisMonth);
            return dt1.before(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init(OnCalenderClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnCalendarClickListener onItemlistener) {
        this.onItemlistener = onItemlistener;
    }

    /**
     * Rebuilds the given month and copies active and hours from signArray onto real days in order,
     * skipping padding cells, so the first record goes to day 1, the second to day 2. Days past
     * the end of a short list keep the defaults from getDate, and extra records are ignored; a
     * null or empty list shows the plain month.
     */
    public void updateState(Date date, ArrayList<SignDetailEntity> signArray) {
        if (mAdapterDate != null) {
            ArrayList<CalendarEntity> calendarEntities = getDate(date);
            if (signArray != null && signArray.size() != 0) {
                int count = 0;
                for (CalendarEntity ce : calendarEntities) {
                    if (ce.day == 0) {
                        continue;
                    }
                    if (signArray.size() > count) {
                        SignDetailEntity signDetailEntity = signArray.get(count);
                        ce.active = signDetailEntity.active;
                        ce.hours = signDetailEntity.hours;
                    }
                    count++;
                }
            }

            mAdapterDate.setData(calendarEntities);
        }
        if (mAdapterDate == null) {
        }

    }

    /**
     * Padding count is the weekday number of the 1st minus one, with Sunday as 1, so a month
     * starting on Wednesday (4) gets three blank cells with day 0 and no date. The fourth
     * constructor argument is true for days before today in the current month, true for every day
     * of an earlier month, and false for later months and padding.
     */
    public ArrayList<CalendarEntity> getDate(Date date) {
        ArrayList<CalendarEntity> array = new ArrayList<>();
        boolean maybeSign = isInSameMonth(date);
        boolean isBefore = isDateBeforeNowInMonth(date);
        int todayDay = getCurrentDay();
        //得到当前月的日历

        //上个月补齐的位置
        for (int i = 0; i < DateUtil.getFirstDayOfMonth(date) - 1; i++) {
            array.add(new CalendarEntity(0, -1, "", false, null));
        }
        int currentMonthDays = DateUtil.getMonthLastDay(date);

        // Starting at day 1 and adding one day per step gives each entry its matching date, with
        // the input's time of day.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, 1);

        for (int i = 1; i <= currentMonthDays; i++) {
            array.add(new CalendarEntity(i, -1, "",
                    maybeSign ? todayDay > i : isBefore, c.getTime()));
            c.add(Calendar.DATE, 1);
        }

        return array;
    }

    public Date getCurrentDate() {
        return mCurrentDate;
    }

    public void setTime(String time) {
        if (tvYear != null) {
            tvYear.setText(time);
        }
    }

    /**
     * Rebuilds the grid but leaves the label alone; call setTime for that.
     */
    public void setDate(Date date) {
        if (mAdapterDate != null) {
            mCurrentDate = date;
            mAdapterDate.setData(getDate(date));
        }
    }

    /**
     * Hands the date to the adapter without rebuilding the cell list.
     */
    public void chooseDate(Date date) {
        if (mAdapterDate == null) {
            return;
        }
        mAdapterDate.setCurrentDate(date);
    }
}
