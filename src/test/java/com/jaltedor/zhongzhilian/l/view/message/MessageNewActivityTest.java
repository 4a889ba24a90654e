/*
 * Exercises the message centre and the chat it opens. The backend's messages are reset before each
 * test, and the chat client is logged in as the account. Lists and chats fill asynchronously and
 * through posted frames, so the checks go through settle, which advances the main looper in 20 ms
 * steps while it polls. The tests check the row contents and the unread dot, that opening a
 * message clears the dot on later visits too, that the chat with the other account shows and sends
 * text, and the empty view for a user with no messages.
 */
package com.jaltedor.zhongzhilian.l.view.message;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre lists the user's messages; opening one marks it read and opens its chat. */
public class MessageNewActivityTest extends AppTest {

    @Before
    public void seededMessages() {
        // The reset runs before each test because the read-marking test changes a message's state
        // on the backend.
        server.messages.reset();
    }

    /** Runs the main looper, frames and delays included, until the condition holds. */
    public static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll first runs the main looper 20 ms ahead, so delayed posts and frame
            // callbacks get to run before the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView messages(MessageNewActivity centre) {
        return centre.findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void centreListsMessagesAndOpeningOneMarksItRead() throws Exception {
        loginAs("13800138000", "123456");
        ChatActivityTest.loginChat("hx1");
        MessageNewActivity centre = launch(MessageNewActivity.class);
        // There are two seeded messages: the first row is received and unread, so its red dot
        // shows, and the second row shows none.
        settle("the messages", () -> messages(centre).getChildCount() == 2);
        View received = messages(centre).getChildAt(0);
        assertEquals("顺达物流", text(received, R.id.tv_name));
        assertEquals("2024-06-03 18:20", text(received, R.id.tv_time));
        assertEquals("明天早上8点到岗，请带好工作证", text(received, R.id.tv_desc));
        assertTrue(received.findViewById(R.id.tv_red_point).isShown());
        View sent = messages(centre).getChildAt(1);
        assertEquals("洁美家政", text(sent, R.id.tv_name));
        assertFalse(sent.findViewById(R.id.tv_red_point).isShown());

        // Opening the row starts the chat. Back in the centre the dot must disappear, and a fresh
        // launch that reads from the server must show none either.
        click(received.findViewById(R.id.cl_content));
        follow(centre, ChatActivity.class);
        settle("the message is read", () -> !messages(centre).getChildAt(0).findViewById(R.id.tv_red_point).isShown());
        MessageNewActivity again = launch(MessageNewActivity.class);
        settle("the messages", () -> messages(again).getChildCount() == 2);
        assertFalse(messages(again).getChildAt(0).findViewById(R.id.tv_red_point).isShown());
    }

    @Test
    public void chatWithTheOtherAccountShowsAndSendsItsMessages() throws Exception {
        loginAs("13800138000", "123456");
        ChatActivityTest.loginChat("hx1");
        // A text from the other account, delivered before the centre opens, must be the last
        // message the chat shows.
        EMClient.getInstance().chatManager().deliverTextMessage("hx102", "周末也招，周六来面试");
        MessageNewActivity centre = launch(MessageNewActivity.class);
        settle("the messages", () -> messages(centre).getChildCount() == 2);
        // Row 1 is the conversation whose company name the chat title must show.
        click(messages(centre).getChildAt(1).findViewById(R.id.cl_content));
        ChatActivity chat = follow(centre, ChatActivity.class);
        settle("the chat", () -> chat.findViewById(R.id.list) != null);
        assertEquals("洁美家政", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        ListView list = chat.findViewById(R.id.list);
        // The adapter builds the last row directly, so the newest bubble is read without
        // scrolling.
        assertEquals("周末也招，周六来面试", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());

        type(chat, R.id.et_sendmessage, "好的，周六上午到");
        click(chat.findViewById(R.id.btn_send));
        // The reply arrives after the send, so the list must grow to match the conversation; the
        // sent text is then second to last, and nothing stays unread while the chat is open.
        EMClient.getInstance().chatManager().deliverTextMessage("hx102", "收到");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("hx102", EMConversation.EMConversationType.Chat, false);
        settle("the answer", () -> list.getCount() == conversation.getAllMessages().size());
        List<EMMessage> all = conversation.getAllMessages();
        assertEquals("好的，周六上午到", ((EMTextMessageBody) all.get(all.size() - 2).getBody()).getMessage());
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    @Test
    public void noMessagesShowsTheEmptyView() throws Exception {
        loginAs("13900139000", "abc123");
        MessageNewActivity centre = launch(MessageNewActivity.class);
        // With no messages the centre adds an info view, which is why the wait checks for null
        // until it appears.
        settle("the empty view", () -> centre.findViewById(R.id.info) != null);
        assertEquals("暂无消息", ((TextView) centre.findViewById(R.id.info)).getText().toString());
    }
}
