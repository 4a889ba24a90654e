/*
 * Plain data holder for one evaluation record, with createtime as an int alongside a separate
 * createtime_text string.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserEvaluateEntity {
    public int id;
    public int spear_id;
    public int user_id;
    public String nickname;
    public String avatar_image;
    public String evaluate_images;
    public String content;
    public int score;
    public int createtime;
    public String createtime_text;
}
