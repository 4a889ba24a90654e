/*
 * One bill entry: createtime is a long with a separate createtime_text string beside it. Money,
 * source, type, type_text, settletime and title are strings, and order_id is an int.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserBillDetailEntity {

    public int id;
    public String source_text;
    public String money;
    public String settletime;
    public long createtime;
    public String source;
    public String type;
    public String title;
    public String createtime_text;
    public String type_text;
    public int order_id;
}
