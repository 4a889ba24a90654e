/*
 * One Serializable page of work orders: paging counters plus a list of WorkDetailEntity. Each of
 * those entries nests its own WorkChildDetailEntity rows in work_list. Both nested classes are
 * static, so they can be created and serialized without an outer WorkEntity.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkEntity implements Serializable {
    public int total;
    public int count;
    public int limit;
    public int page;
    public ArrayList<WorkDetailEntity> list;

    /**
     * Every field type must stay Serializable for the enclosing list to serialize.
     */
    public static class WorkDetailEntity implements Serializable {
        public int order_id;
        public int id;
        public String title;
        public String time;
        public String work_money;
        public String total_money;
        public String work_day;
        public String address;
        public String juli;
        public int status;
        public int worktype_id;
        public int score;
        public String is_evaluate;

        public int user_id;
        public String username;
        public String com_user_id;
        public String work_time;
        public String remaining_time;

        public ArrayList<WorkChildDetailEntity> work_list;
    }

    /**
     * Child rows use long createtime and updatetime, and their status is a string, whereas
     * WorkDetailEntity's status is an int.
     */
    public static class WorkChildDetailEntity implements Serializable {
        public int id;
        public int order_id;
        public int user_id;
        public String user_type;
        public String user_ids;
        public String rest_date;
        public String status;
        public String hou_money;
        public String sin_money;
        public String update_detail;
        public int nums;
        public int join_nums;
        public String work_date;
        public long createtime;
        public long updatetime;
        public String work_time;

        public String work_detail;
        public String work_type_text;
        public String icon;
        public int work_day;
        public String work_year;
    }
}
