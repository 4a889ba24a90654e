/*
 * Serializable holder for one order: ids, status flags as ints or strings, money amounts as
 * strings, address and time, and the list of per-work-type rows. This is a different type from the
 * inner OrderEntity.OrderDetailEntity, which has other fields and is not Serializable.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailEntity implements Serializable {

    public int id;
    public String order_sn;
    public int user_id;
    public int status;
    public int is_set_type;
    public String username;
    public String title;
    public String total_money;
    public String oth_money;
    public String subsidy;
    public String keyword;
    public String avatar_image;
    public String is_pay;
    public String is_invoice;
    public String is_manyuan;
    public String live_money;
    public String meal_money;
    public String tra_money;
    public int is_accept;
    public String address;
    public int score;
    public int is_staff;
    public int is_award_apply;
    public int is_apply;
    public String time;
    /**
     * Serializing this object writes every list element too, so OrderWorkTypeEntity must stay
     * Serializable.
     */
    public ArrayList<OrderWorkTypeEntity> order_worktype;

    /**
     * A non-static inner class carries a hidden reference to its enclosing OrderDetailEntity.
     * Serializing an element therefore also writes that outer object, which works only because the
     * outer class is Serializable.
     */
    public class OrderWorkTypeEntity implements Serializable {
        public String hou_money;
        public int nums;
        public String sin_money;
        public String icon;
        public int join_nums;
        public String apply_status;
        public String work_detail;
        public String work_type_text;
        public String work_date;
        public String work_time;
        public String work_year;
        public int id;
        public int apply_id;
    }
}
