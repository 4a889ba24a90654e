/*
 * Serializable flat holder for one work order's detail, so an instance can be passed whole
 * wherever Java serialization is required. Money, hour and day totals are strings, while ids,
 * status, score and counts are ints. is_evaluate is a string, unlike the int is_staff.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

public class WorkDetailOutEntity implements Serializable {
    public int worktype_id;
    public int order_id;
    public String order_sn;
    public String all_hour;
    public String all_money;
    public String all_workday;
    public String o_money;
    public String subsidy;
    public int id;
    public int user_id;
    public int apply_id;
    public String work_date;
    public String work_time;
    public String m_money;
    public String t_money;
    public String h_money;
    public String avatar_image;
    public String content;
    public String work_year;
    public String l_money;
    public String c_money;
    public String total_money;
    public String settle_money;
    public String t_total_money;
    public int join_nums;
    public String username;
    public String address;
    public int nums;

    public String work_time_text;
    /**
     * com_user_id is a string while user_id is an int, so comparing the two needs a conversion.
     */
    public String com_user_id;
    public String com_nickname;
    public String com_avatar_image;
    public int status;
    public int is_staff;
    public String com_account;
    public int score;
    public String is_evaluate;
    public String title;
    public String work_type_text;
    public String work_type_icon;
    public String work_detail;
    public String starttime;
    public String stoptime;
    public String createtime;
    public String set_type;
}
