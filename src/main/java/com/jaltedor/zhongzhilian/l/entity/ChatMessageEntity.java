/*
 * Serializable holder for one chat message. It carries the sender's id, name, avatar and account,
 * the receiver's name, avatar and account, and the title, text, type, read flag and timestamps as
 * strings.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.io.Serializable;

public class ChatMessageEntity implements Serializable {
    public int id;
    public int send_user_id;
    public String send_user_username;
    public String send_user_avatar_image;
    public String send_user_account;
    public String title;
    public String message;
    public String type;
    public String updatetime;
    public String createtime;
    public String is_read;
    public String receive_user_username;
    public String receive_user_avatar_image;
    public String receive_user_account;
}
