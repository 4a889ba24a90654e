/*
 * Plain data holder for one identity-verification record: personal details, identity document
 * fields, two image strings, location as coordinate plus separate lng and lat strings, and a
 * project list. Only id and user_id are ints; every other scalar field is a String.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class AuthenticationEntity {

    public int id;
    public String status;
    public String realname;
    public String phone;
    public String identity;
    public String remarks;
    public String height;
    public String work;
    public String address;
    public String education;
    public String sex;
    public String age;
    public String createtime;
    public String updatetime;
    public String project_id;
    public String identity_id;
    public String identity_num;
    public String identity_pid;
    public String identity_text;
    public String z_image;
    public String b_image;
    public String coordinate;
    public String lng;
    public String lat;
    public String open_user_ids;
    public String ralename;
    public int user_id;
    /**
     * Elements are UserResumeProjectEntity; the field stays null until something assigns it.
     */
    public ArrayList<UserResumeProjectEntity> project_info;
}
