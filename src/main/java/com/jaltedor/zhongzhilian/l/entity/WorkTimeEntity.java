package com.jaltedor.zhongzhilian.l.entity;

/**
 * The work times of an order, as order/work_time_change_detail and order/work_time_change return them.
 */
public class WorkTimeEntity {
}
