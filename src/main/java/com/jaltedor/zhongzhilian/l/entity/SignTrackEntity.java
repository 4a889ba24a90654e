package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

/**
 * One attendance record. d_ fields are for clock-in and u_ fields for clock-out.
 */
public class SignTrackEntity implements Serializable {

    public int id;
    public String d_address;
    public String u_address;
    public String d_coordinate;//上班坐标定位
    public String u_coordinate;//下班坐标定位
    public String d_time;
    public String u_time;//下班时间
    public String d_type;//上下班打卡类型 1=考勤 2=无考勤 3=有只要求有上下班打卡日志
    public String u_type;//下班打卡类型 3=只要求有个下班日志 2=必选其中一个
    public String d_reason;
    public String u_reason;
    public String status;
    public String leave_status;
    public String title;
    public String remarks;
    public String leave_reason;
    public String leave_start_time;
    public String leave_end_time;
    public String leave_images;
    public String images_url;
    public String createtime;
    public String updatetime;
    public int user_id;
    public int com_user_id;
    public int work_id;
    public int order_id;
    public String worktime;
    public String end_worktime;
    public String start_u_time;
    public String end_u_time;
    public String start_d_time;
    public String end_d_time;
    public String d_punchtime;//上班打卡周期 1=时间锁屏 2=功能选择器
    public String u_punchtime;//下班打卡周期 1=时间锁屏 2=班次选择器
    /**
     * The codes differ: d_status starts at 1 for pending, while u_status starts at 0.
     */
    public String d_status;//上班状态 1=待考勤 2=已考勤 3=请假中 4=不需要考勤
    public String u_status;//下班状态 0=待考勤 1=已考勤 2=请假中 3=补卡中
    public String d_title;
    public String u_title;
    public String d_images;
    public String u_images;
    public int worktype_id;
    /**
     * Named list but holds a single BoolKeBean, not a collection.
     */
    public BoolKeBean list;//考勤上下班关联状态
    public String leave;


    /**
     * Static nested class, so it serializes without an outer instance.
     */
    public static class BoolKeBean implements Serializable {
        //功能是否开启 1=开启第一班次 2=开启第二班次
        public String d_active;
        //开启上班第二班次 1=开启
        public String d_title;
        //功能是否开启 1=开启第一班次 2=开启第二班次
        public String u_active;
        public String u_title;
    }

}
