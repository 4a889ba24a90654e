/*
 * Stand-in for com.hyphenate.easeui.adapter.DefChatEntity of the app's customised EaseUI module (the
 * Easemob chat UI), which can't be had here: the names and avatars a chat shows for its two sides,
 * the current user (send) and the other account (receive).
 */
package com.hyphenate.easeui.adapter;

import java.io.Serializable;

public class DefChatEntity implements Serializable {
    public String sendNickName;
    public String sendAvatar;
    public String receiveNickName;
    public String receiveAvatar;

    public DefChatEntity(String sendNickName, String sendAvatar, String receiveNickName, String receiveAvatar) {
        this.sendNickName = sendNickName;
        this.sendAvatar = sendAvatar;
        this.receiveNickName = receiveNickName;
        this.receiveAvatar = receiveAvatar;
    }
}
