/*
 * Stand-in for com.hyphenate.easeui.defui.UserHxInfoEntity of the app's customised EaseUI module (the
 * Easemob chat UI), which can't be had here: a chat account's user data, as index/getuserhxinfo
 * gives it.
 */
package com.hyphenate.easeui.defui;

public class UserHxInfoEntity {
    public int user_id;
    public String account;
    public String username;
    public String avatar_image;
}
