package com.jaltedor.zhongzhilian.l.entity;

/**
 * Profile and balance data. Money values are doubles here, not strings as in most other entities.
 */
public class MineInfoEntity {

    public int id;
    public String username;
    public String nickname;
    public int integral;
    public int score;
    public double settle;
    public double money;
    public double w_money;
    public double commission;
    public int com_id;
    public String com_username;
    public String position;
    public String department;
    public String phone;
    public String avatar_image;
    public String avatar_image_url;
}
