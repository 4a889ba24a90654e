package com.jaltedor.zhongzhilian.l.entity;

/**
 * The work times of an order, as order/work_time_change_detail and order/work_time_change return them.
 */
public class WorkTimeEntity {
    /**
     * The work type of the order whose times these are.
     */
    public int id;
    /**
     * id is the work type (see above); the order itself is identified here.
     */
    public int order_id;
    public String work_type_text;
    public String work_date;
    /**
     * The shifts, comma-separated, each start-end, e.g. "08:00-12:00,13:00-20:00".
     */
    public String work_time;
}
