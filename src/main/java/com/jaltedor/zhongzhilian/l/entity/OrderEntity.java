/*
 * Paged list wrapper: total, page, count and limit plus a list of the inner OrderDetailEntity.
 * Each entry holds its own list of WorkDetailEntity rows.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

/**
 * 订单列表返回数据结构
 */
public class OrderEntity {

    public int total;
    /**
     * limit is a String here, while the other paged wrappers in this package keep it as an int.
     */
    public String limit;
    public int page;
    public int count;
    public ArrayList<OrderDetailEntity> list;

    /**
     * Shares its simple name with the top-level OrderDetailEntity but is a separate,
     * non-Serializable inner type with fields such as juli and work_list. Imports must pick the
     * right one.
     */
    public class OrderDetailEntity {

        public int id;
        public String order_sn;
        public int user_id;
        public int status;
        public String username;
        public String title;
        public String juli;
        public int score;
        public ArrayList<WorkDetailEntity> work_list;
        public String pay_type;
        public String keyword;
        public String address;
        public String time;
        public int is_apply;
        public String is_pay;
        public String is_invoice;
        public int is_accept;
        public String is_manyuan;
        public int is_award_apply;
    }

    /**
     * One row of an order's work_list: counts such as nums and join_nums, and work_day are ints.
     * Money, dates, times and status are strings; createtime and updatetime are longs.
     */
    public class WorkDetailEntity {

        public int id;
        public int order_id;
        public int user_id;
        public String user_type;
        public int work_day;
        public int nums;
        public int join_nums;
        public String work_time;
        public String work_date;
        public String rest_time;
        public String rest_date;
        public String sin_money;
        public String hou_money;
        public String work_detail;
        public long createtime;
        public long updatetime;
        public String user_ids;
        public String work_type_text;
        public String work_year;
        public String status;
        public String icon;
    }
}
