/*
 * Plain data holder for one invited-user record; commission amounts are strings, while ids, count
 * and createtime are ints.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserInvitedEntity {
    public int id;

    public String commission;
    public String total_commission;
    public int count;
    public int spear_id;
    public int user_id;
    public int createtime;
    public String createtime_text;
    public String type;
    public String avatar_image;
    public String nickname;
}
