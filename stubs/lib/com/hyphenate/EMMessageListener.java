/*
 * Stand-in for com.hyphenate.EMMessageListener of the Easemob (Hyphenate) chat SDK: told of
 * incoming messages (in the stand-in, those a test delivers with
 * EMChatManager.deliverTextMessage).
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /**
     * Only this callback is declared; the SDK's interface also has onCmdMessageReceived and
     * further message callbacks.
     */
    void onMessageReceived(List<EMMessage> messages);
}
