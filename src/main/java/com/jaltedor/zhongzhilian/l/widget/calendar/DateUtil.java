/*
 * Static Calendar helpers in the default time zone for stepping a date by a month or year,
 * measuring a month and formatting a year-month label.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 上一月
     */
    public static Date getPreMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    /**
     * 上一年
     */
    public static Date getPreYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, -1);
        return c.getTime();
    }

    /**
     * 下一月
     */
    public static Date getNextMonth(Date date) {
        // Calendar.add clamps the day when the target month is shorter.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 1);
        return c.getTime();
    }

    /**
     * 下一年
     */
    public static Date getNextYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, 1);
        return c.getTime();
    }

    /**
     * 当前月最后一天
     */
    public static int getCurrentMonthLastDay() {
        return getMonthLastDay(new Date());
    }

    /**
     * 月最后一天
     */
    public static int getMonthLastDay(Date date) {
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // the month, so a 30-day month gives 30 and a leap February gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return calendar.get(Calendar.DATE);
    }

    /**
     * 月第一天为星期几
     */
    public static int getFirstDayOfMonth() {
        return getFirstDayOfMonth(new Date());
    }

    /**
     * 月第一天为星期几
     */
    public static int getFirstDayOfMonth(Date date) {
        // Returns Calendar.DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 返回当前年月
     */
    public static String getCurrentYearAndMonth() {
        return getYearAndMonth(new Date());
    }

    public static String getYearAndMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // MONTH is zero-based, hence the plus one: month index 4 yields a label ending in 5月.
        return (calendar.get(Calendar.YEAR)) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月";
    }
}
