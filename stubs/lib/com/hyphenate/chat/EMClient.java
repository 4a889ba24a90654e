/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob (Hyphenate) chat SDK, whose native SDK
 * and IM server can't be had here: an in-memory client. login succeeds for a non-empty user name
 * and password and makes that user current; logout clears it. Callbacks run on the calling thread.
 * Conversations are kept per user in chatManager() for the life of the process.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onError(EMError.INVALID_USER_NAME, "username is invalid");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "password is invalid");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored here; in the SDK it decides whether the device's push token is
     * unbound on logout.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
