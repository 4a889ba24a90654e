/*
 * Tests the customer-service screen, which asks the backend for the service chat account and opens
 * a chat with it, or closes itself when there is none. The backend's messages are reset before
 * each test, because the second test clears the service account. A greeting delivered before
 * launch must be the only message shown, and a sent text must become the conversation's last
 * message with nothing left unread.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.message.ChatActivityTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Customer service: the service account comes from the backend and the chat opens with it. */
public class ServiceActivityTest extends AppTest {

    @Before
    public void seededMessages() {
        server.messages.reset();
    }

    @Test
    public void serviceChatOpensWithTheServiceAccount() throws Exception {
        loginAs("13800138000", "123456");
        ChatActivityTest.loginChat("hx1");
        // The greeting comes from the account the backend names for service; it is delivered
        // before launch, so the chat opens with exactly one message.
        EMClient.getInstance().chatManager().deliverTextMessage("kefu900", "您好，请问有什么可以帮您？");
        ServiceActivity service = launch(ServiceActivity.class);
        waitFor("the chat", () -> service.findViewById(R.id.list) != null);
        assertEquals("客服", ((TextView) service.findViewById(R.id.tv_chat_title)).getText().toString());
        ListView list = service.findViewById(R.id.list);
        assertEquals(1, list.getCount());

        type(service, R.id.et_sendmessage, "工资什么时候发？");
        click(service.findViewById(R.id.btn_send));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("kefu900", EMConversation.EMConversationType.Chat, false);
        // The count is read straight after the click, without waiting, so the sent message's row
        // must be added synchronously.
        assertEquals(2, list.getCount());
        assertEquals("工资什么时候发？", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    @Test
    public void noServiceAccountClosesTheScreen() throws Exception {
        loginAs("13800138000", "123456");
        // With no service account, the screen toasts a failure and finishes.
        server.messages.customerService = null;
        ServiceActivity service = launch(ServiceActivity.class);
        waitFor("the screen closes", service::isFinishing);
        assertEquals("信息获取失败", latestToast());
    }
}
