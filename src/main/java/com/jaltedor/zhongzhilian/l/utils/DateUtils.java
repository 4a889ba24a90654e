/*
 * Counts calendar days between two dates. Each method copies both dates into Calendars in the
 * default time zone, truncates them to midnight, divides the millisecond difference by one day and
 * rounds. getTimeDistance returns that difference, and getTimeDistance1 adds one to it.
 */
package com.jaltedor.zhongzhilian.l.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** 
     * 获取两个日期之间的间隔天数 
     */  
    public static int getTimeDistance(Date beginDate, Date endDate){  
        // 设置开始时间  
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(beginDate);  
        // Truncating to the start of the day makes the count depend only on the dates: 10 March
        // 23:00 and 11 March 01:00 count as one day apart, not zero.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));  
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));  
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));  
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));  
  
        // 设置结束时间  
        Calendar calendar2 = Calendar.getInstance();  
        calendar2.setTime(endDate);  
        // The minimums come from the first calendar, but both come from Calendar.getInstance in
        // the same locale and are the same calendar type, so every field is set to zero as before.
        calendar2.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));  
        calendar2.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));  
        calendar2.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));  
        calendar2.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));  
  
        // 相差天数  
        Long result = Math.round((calendar.getTime().getTime() - calendar2.getTime()
                .getTime()) / (1000 * 60 * 60 * 24.0));  
        // The result is begin minus end, so it is positive when beginDate is later; begin 10
        // March, end 7 March gives 3. Rounding keeps a day that a clock change made 23 or 25
        // hours long a whole day.
        return result.intValue();
    }
    /**
     * Same truncation and rounding as getTimeDistance, plus one: begin 10 March and end 7 March
     * give 3 + 1 = 4, equal dates give 1, and begin 7 March with end 10 March gives -3 + 1 = -2.
     */
    public static int getTimeDistance1(Date beginDate, Date endDate){
        // 设置开始时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        // 设置结束时间
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endDate);
        calendar2.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar2.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar2.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar2.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        // 相差天数
        Long result = Math.round((calendar.getTime().getTime() - calendar2.getTime()
                .getTime()) / (1000 * 60 * 60 * 24.0));
        return result.intValue()+1;
    }
}
