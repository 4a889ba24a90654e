/*
 * Drives the order-message screen against the test server. The message centre shows an unread
 * badge, and its order entry opens OrderMessageActivity. In that list, order rows start
 * OrderDetailActivity with the order id, while the binding-request row opens a two-button dialog;
 * the server stores the answer and the reloaded list shows it. A second test adds 21 messages so
 * paging splits them into 20 and then 1. It fails the second page by pointing RetrofitClient at an
 * unreachable port, then restores the URL and loads the page again. Both tests depend on
 * server.messages, which each test resets before it starts.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.entity.OrderMessageEntity;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.view.message.MessageNewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import org.junit.Before;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltedor.zhongzhilian.l.view.message.MessageNewActivityTest.settle;
import static org.robolectric.Shadows.shadowOf;

/** Order messages, opened from the message centre: orders open, a company-binding request is settled. */
public class OrderMessageActivityTest extends AppTest {

    @Before
    public void seededMessages() {
        // Restores the seeded messages, since the first test changes the binding request's status
        // and the second adds 21 rows.
        server.messages.reset();
    }

    private static String firstStatus(RecyclerView list) {
        // Reads the status from the adapter's data rather than the row views, so a wait sees the
        // reloaded entity even before rows rebind; it assumes the list holds at least one item.
        return ((OrderMessageEntity) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).status;
    }

    @Test
    public void orderMessagesOpenOrdersAndSettleABindingRequest() throws Exception {
        loginAs("13800138000", "123456");
        MessageNewActivity centre = launch(MessageNewActivity.class);
        // This settle is MessageNewActivityTest's; the badge turns visible once the centre's
        // unread counts have loaded.
        settle("the unread order messages", () -> centre.findViewById(R.id.tv_order_red_point).isShown());
        assertEquals("顺达物流申请添加您为企业员工", ((TextView) centre.findViewById(R.id.tv_order_desc)).getText().toString());
        click(centre.findViewById(R.id.cl_order_message));
        OrderMessageActivity orders = follow(centre, OrderMessageActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Three rows: the binding request first, then two order messages.
        settle("the order messages", () -> list.getChildCount() == 3);
        assertEquals("企业绑定申请", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        click(list.getChildAt(1));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("orderID", -1));
        click(list.getChildAt(2));
        detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(2, detail.getIntExtra("orderID", -1));
        // The second order message also passes its work type, as workTypeID.
        assertEquals(21, detail.getIntExtra("workTypeID", -1));

        click(list.getChildAt(0));
        Dialog choose = latestDialog();
        assertTrue(choose.isShowing());
        assertEquals("顺达物流申请添加您为企业员工", ((TextView) choose.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("拒绝", ((TextView) choose.findViewById(R.id.tv_left)).getText().toString());
        // tv_right accepts; tv_left, whose text was checked just above, refuses.
        click(choose.findViewById(R.id.tv_right));
        // After the reload the request's status becomes "2" on acceptance; later waits show "1"
        // for waiting and "3" for refused.
        settle("the list reloads", () -> "2".equals(firstStatus(list)));
        assertEquals("已同意申请", latestToast());
        click(list.getChildAt(0));
        // An answered request no longer opens the dialog, so the latest dialog is still the closed
        // one.
        assertFalse(latestDialog().isShowing());

        // the seed again, pulled down: the request waits once more and is refused
        server.messages.reset();
        ((SmartRefreshLayout) orders.findViewById(R.id.refreshLayout)).autoRefresh();
        // The reset above put the request back to waiting, and the pull-down reload shows it again
        // with status "1".
        settle("the request waits", () -> "1".equals(firstStatus(list)));
        click(list.getChildAt(0));
        click(latestDialog().findViewById(R.id.tv_left));
        settle("the list reloads", () -> "3".equals(firstStatus(list)));
        assertEquals("已拒绝申请", latestToast());

        orders.onBackPressed();
        // Going back makes the centre reload its counts, and with the request answered the badge
        // hides.
        settle("the centre refreshes", () -> !centre.findViewById(R.id.tv_order_red_point).isShown());
    }

    @Test
    public void aFailedPageComesOnTheNextPullUpAndAMessageWithoutATypeIgnoresTheTap() throws Exception {
        loginAs("13900139000", "abc123");
        // 21 order messages, the newest without a type
        for (int i = 1; i <= 21; i++) {
            // For i from 1 to 20 the row gets type '1'; for i = 21 the type field is left out. The
            // %02d day makes i = 21 the latest createtime, so that message comes first.
            server.messages.orders.add(JsonParser.parseString(String.format("{id:%d,user_id:2,com_user_id:101,%sstatus:'0',order_id:1,worktype_id:0,"
                    + "title:'报名成功',msg:'第%d条',time:'05-01',createtime:'2024-05-%02d',is_read:'1'}", 100 + i, i < 21 ? "type:'1'," : "", i, i)));
        }
        OrderMessageActivity orders = launch(OrderMessageActivity.class);
        SmartRefreshLayout refresh = orders.findViewById(R.id.refreshLayout);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        List<?> shown = ((BaseQuickAdapter) list.getAdapter()).getData();
        // The first page holds 20 of the 21 messages, so one is left for load-more.
        settle("the first page", () -> refresh.getState() == RefreshState.None && shown.size() == 20);
        click(list.getChildAt(0));
        // The first row is the message without a type, and tapping it starts nothing.
        assertTrue(shadowOf(orders).getNextStartedActivity() == null);

        // the network drops while the next page loads
        RetrofitClient.baseUrl = "http://127.0.0.1:1/api/v1/";
        // The Retrofit instance is cached in the holder; clearing it makes the next request use
        // the new base URL, port 1 on the loopback, which refuses the connection.
        RetrofitClient.SingletonHolder.clearInstance();
        refresh.autoLoadMore();
        // The failure shows as a toast and the layout goes back to idle without adding rows, so
        // the second page is still due.
        settle("the failure", () -> refresh.getState() == RefreshState.None && latestToast() != null);
        RetrofitClient.baseUrl = server.url();
        RetrofitClient.SingletonHolder.clearInstance();
        refresh.autoLoadMore();
        settle("the oldest message", () -> shown.size() == 21);
        // Drops the 21 added rows again.
        server.messages.reset();
    }
}
