/*
 * Groups one month's figures: year and month, estimated and actual money and hours as strings, a
 * list of SignDetailEntity days, and an order count with its order entries.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

/**
 * 日历月内容返回数据
 */
public class CalendarMonthResEntity {

    public String month;
    public String year;
    public String order_estimatemoney;
    public String order_estimatehour;
    public String order_actualmoney;
    public String order_actualhour;
    public ArrayList<SignDetailEntity> list;
    /**
     * Nothing in this class keeps order_total equal to order_list.size(); the two are set
     * independently.
     */
    public int order_total;
    public ArrayList<CalendarMonthEntity> order_list;


    /**
     * Non-static inner class, so creating it with new requires an enclosing CalendarMonthResEntity
     * instance.
     */
    public class CalendarMonthEntity {
        public int user_id;
        public int com_user_id;
        public int id;
        public int worktype_id;
        public int order_id;
        public String title;
        public String address;
        public String starttime;
        public String stoptime;
        public String work_money;
        public String work_hours;
        public String status;
        public String work_day;
        public String createtime;
        public String remaining_time;
        public String total_money;
        public String money;
    }
}
