/*
 * Plain data holder for user profile and company fields, with separate avatar_image and
 * avatar_image_url strings.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserSelfInfoEntity {
    public int id;
    public String avatar_image;
    public String username;
    public String nickname;
    public int com_id;
    public String phone;
    public String position;
    public String department;
    public String com_username;
    public String avatar_image_url;
    public String com_avatar_image;
}
