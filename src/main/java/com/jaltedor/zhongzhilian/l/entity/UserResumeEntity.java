/*
 * Plain data holder for one resume record; lng and lat are strings, and createtime and updatetime
 * are longs rather than ints.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class UserResumeEntity {
    public int id;
    public String identity;
    public String identity_id;
    public String identity_pid;
    public String identity_text;
    public String status;
    public String sex;
    public String ralename;
    public int age;
    public String work;
    public String education;
    public long createtime;
    public long updatetime;
    public String lng;
    public String lat;
    public String open_user_ids;
    public int user_id;
    public String address;
    public String coordinate;
    public String project_id;
    public int height;

    /**
     * Nested project entries, each a Serializable UserResumeProjectEntity.
     */
    public ArrayList<UserResumeProjectEntity> project_list;
}
