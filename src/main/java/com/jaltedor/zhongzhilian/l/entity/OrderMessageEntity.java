/*
 * Holds one order message: ids for the work type, order, user and com user, plus status, type,
 * msg, title, time, createtime and an avatar string.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class OrderMessageEntity {
    public int worktype_id;

    public int id;
    public String status;
    public String time;
    public int order_id;
    public String createtime;

    public String type;
    public int user_id;
    public String msg;
    public String title;
    public int com_user_id;
    public String avatar_image;
}
