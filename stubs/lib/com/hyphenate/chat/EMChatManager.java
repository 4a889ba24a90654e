/*
 * Stand-in for com.hyphenate.chat.EMChatManager of the Easemob (Hyphenate) chat SDK, whose native
 * SDK and IM server can't be had here: the current user's conversations, kept in memory.
 * sendMessage stores the message in the conversation with its receiver and reports success to the
 * message's status callback (no server carries it further).
 *
 * Test hook (not in the SDK): deliverTextMessage(from, text) stands in for the IM server pushing a
 * text message to the current user: it is stored unread in the conversation with `from` and every
 * EMMessageListener gets onMessageReceived, on the calling thread.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    /**
     * The conversation with id, made when missing if createIfNotExists, else null. As in the SDK,
     * none is made for an empty id.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> conversations = conversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && !TextUtils.isEmpty(id)) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations());
    }

    /**
     * Unread messages over all conversations.
     */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        if (message.getMessageStatusCallback() != null) {
            // This runs on the calling thread before sendMessage returns. The SDK sends
            // asynchronously and reports on its own thread.
            message.getMessageStatusCallback().onSuccess();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Test hook, see the top of this file.
     */
    public EMMessage deliverTextMessage(String from, String text) {
        EMMessage message = EMMessage.createTxtReceiveMessage(text, from, EMClient.getInstance().getCurrentUser());
        getConversation(from, EMConversation.EMConversationType.Chat, true).appendMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        return message;
    }
}
