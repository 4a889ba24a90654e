/*
 * Stand-in for com.hyphenate.easeui.utils.EaseCommonUtils of the app's customised EaseUI module (the
 * Easemob chat UI), which can't be had here: the one helper its callers use.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {

    /**
     * The conversation type for an EaseUI chat type: 1 a single chat, 2 a group, any other a chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
