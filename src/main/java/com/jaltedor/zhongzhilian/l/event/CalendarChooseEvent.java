/*
 * Event carrying one date string supplied by its constructor.
 */
package com.jaltedor.zhongzhilian.l.event;

public class CalendarChooseEvent {
    public String date;

    public CalendarChooseEvent(String date) {
        this.date = date;
    }
}
