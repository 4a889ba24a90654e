package com.jaltedor.zhongzhilian.l.widget.calendar;

import java.io.Serializable;
import java.util.Date;

/**
 * 日历item对象
 */
public class CalendarEntity implements Serializable {
    /**
     * Day 0 marks a padding cell that adapters hide; real days run 1 to 31.
     */
    public int day;//日期 1-31，0 为填充
    public int active;//当前状态 1休息 2正常 3补卡 4迟到 5旷工 6缺卡 7请假 8早退
    /**
     * Shown right before the suffix "H", for example "8" displays as "8H".
     */
    public String hours;//当前工时
    public boolean isBefore;//是否是过去的日期，过去 { true：灰色 }，未来 { false：深色 }
    public Date date;
    public CalendarEntity(int day, int active, String hours, boolean before, Date date) {
        this.day = day;
        this.active = active;
        this.hours = hours;
        this.isBefore = before;
        this.date = date;
    }

    @Override
    public String toString() {
        return "CalendarEntity{" +
                "day=" + day +
                ", active=" + active +
                ", hours='" + hours +
                ", isBefore=" + isBefore +
                '}';
    }
}
