/*
 * Checks that the chat screen refuses a message that names no chat account. The test logs in to
 * the app and to the chat client, then starts the chat for an entity that has only a sender id,
 * and expects the screen to finish with a failure toast. loginChat is shared with the other tests
 * that need a logged-in chat client.
 */
package com.jaltedor.zhongzhilian.l.view.message;

import android.app.Activity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with the account a message names. */
public class ChatActivityTest extends AppTest {

    /** Logs the chat client in as the login screen does after the app's login. */
    public static void loginChat(String account) {
        // The chat password is the account name plus a fixed suffix; a login error is raised as an
        // AssertionError from the callback.
        EMClient.getInstance().login(account, account + "pass", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Test
    public void aMessageWithoutAccountGetsNoChat() throws Exception {
        loginAs("13800138000", "123456");
        loginChat("hx1");
        // A bare Activity acts as the caller, so follow can read the chat intent it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.send_user_id = 1;
        ChatActivity.gotoActivity(from, entity);
        ChatActivity chat = follow(from, ChatActivity.class);
        assertTrue(chat.isFinishing());
        assertEquals("聊天创建失败", latestToast());
    }
}
