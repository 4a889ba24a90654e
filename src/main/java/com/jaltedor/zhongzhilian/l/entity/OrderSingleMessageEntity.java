/*
 * Holds title, time, msg and count, all as strings.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class OrderSingleMessageEntity {
    public String title;
    public String time;
    public String msg;
    public String count;
}
