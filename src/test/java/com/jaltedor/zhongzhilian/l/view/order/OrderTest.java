/*
 * Exercises the orders tab against the test server. It covers list paging and the empty page, the
 * nearby page reloaded by a location result, keyword search and the four filters of page 1, the
 * order detail screen, applying, the work-type detail screen, and accepting a grant through to the
 * settlement choice. openOrders logs in, launches MainActivity and keeps its OrderFragment; the
 * fragment's child fragments are the tab pages that page(), loaded() and row() reach. settle()
 * steps the main looper 50 ms at a time, because the refresh layout animates, until a condition
 * holds or 15 seconds of real time pass.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.home.HomeTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import backend.BackendServer;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab against the backend stand-in: list, search and filters, detail, apply, work-type
 * detail, accept and settle. User 2 never applies, so its states stay as seeded; user 1 has the
 * seeded invitations (orders 1 and 3), a refusal (order 4) and a grant (order 9).
 */
public class OrderTest extends AppTest {

    /**
     * Set by openOrders; tests that only log in and launch detail screens directly leave these
     * null.
     */
    private MainActivity main;
    private OrderFragment orders;

    private void openOrders(String phone, String password) throws Exception {
        loginAs(phone, password);
        main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_order));
        // Every fragment is checked and the last OrderFragment found is kept; if there is none,
        // orders keeps its earlier value.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                orders = (OrderFragment) fragment;
            }
        }
    }

    private View page(int index) {
        // Pages are counted from 1 in the order of the child fragment manager; getView is null
        // until that page has been created.
        return orders.getChildFragmentManager().getFragments().get(index - 1).getView();
    }

    /** Runs the main looper with the clock moving (the refresh layout animates) until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, while the looper's clock moves 50 ms on each pass.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // A short real sleep lets network threads deliver their responses before the next
                // pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the page's list has loaded and holds the given titles' count. */
    private void loaded(int index, int rows) {
        View page = page(index);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Both conditions must hold: the refresh layout idle and the data at the count. That way a
        // count from the previous load, such as 9 while a refresh back to 6 is running, does not
        // end the wait early.
        settle(rows + " rows", () -> refresh.getState() == RefreshState.None
                && ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == rows);
    }

    /** The bound row of a list whose tv_name shows the given text, scrolled into view. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the looper idled so the RecyclerView binds
            // it, because only laid-out rows have view holders.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(text(holder.itemView, R.id.tv_name))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private View row(int index, String name) {
        return row(page(index).findViewById(R.id.recyclerView), name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View withText(View root, String text) {
        // Depth-first; returns the first TextView whose text matches exactly, whether or not it is
        // shown, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a filter of page 1 and returns its popup's content. */
    private View popup(int filterId) {
        click(page(1).findViewById(filterId));
        // The cover view shows while a filter popup is open on page 1.
        settle("popup", () -> page(1).findViewById(R.id.cover).isShown());
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** Checks a row in a list popup and confirms it, or resets it with choice null. */
    private void choose(int filterId, String choice) {
        View popup = popup(filterId);
        if (choice != null) {
            settle("popup rows", () -> withText(popup, choice) != null);
            // Clicks the view that holds the matching text rather than the text view itself.
            click((View) withText(popup, choice).getParent());
        }
        // With no choice, tv_cancel resets the filter; otherwise tv_confirm applies the checked
        // row.
        click(popup.findViewById(choice == null ? R.id.tv_cancel : R.id.tv_confirm));
    }

    private void search(String keyword) {
        orders.mEtSearch.setText(keyword);
        // Fires the IME search action as the keyboard would; an empty keyword brings back the full
        // list.
        orders.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The latest dialog still shown that has a view with this id (a loading dialog may be above it). */
    private static Dialog dialogWith(int id) {
        java.util.List<Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog down and skips closed ones, so a loading dialog on
        // top is passed over.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static String dialogText(int id) {
        settle("dialog", () -> dialogWith(id) != null);
        // The dialog is looked up again after the wait, so the one shown at that moment is read.
        return text(dialogWith(id).getWindow().getDecorView(), id);
    }

    private static View dialogView(int id) {
        settle("dialog", () -> dialogWith(id) != null);
        return dialogWith(id).findViewById(id);
    }

    private static <T extends Activity> T loadedDetail(Class<T> type, Intent intent) {
        T detail = launch(type, intent);
        // tv_name stays empty until the detail request has filled the header.
        settle("detail", () -> !text(detail.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return detail;
    }

    private static OrderDetailActivity detail(int orderId) {
        return loadedDetail(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("orderID", orderId));
    }

    private static View workType(Activity detail, String name) {
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        settle("work types", () -> list.getAdapter().getItemCount() > 0);
        return row(list, name);
    }

    @Test
    public void listLoadsPageByPageAndShowsTheEmptyText() throws Exception {
        openOrders("13900139000", "abc123");
        // The first page has six rows; load-more adds three to make nine, and a refresh goes back
        // to the first page's six.
        loaded(1, 6);
        View first = row(1, "商场理货");
        assertEquals("招募中", text(first, R.id.tv_state));
        assertEquals("优选超市", text(first, R.id.tv_company));
        assertEquals("5", text(first, R.id.tv_star));
        assertEquals("北京市朝阳区建国路88号", text(first, R.id.tv_locate));
        // The distance is computed from the device's position, so only its format, one decimal
        // place and the unit, is checked.
        assertTrue(text(first, R.id.tv_distance).matches("\\d+\\.\\d公里"));
        assertFalse(text(first, R.id.tv_time).isEmpty());
        assertTrue(withText(first.findViewById(R.id.recyclerView), "理货员").isShown());

        SmartRefreshLayout refresh = page(1).findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        loaded(1, 9);
        refresh.autoRefresh();
        loaded(1, 6);

        click(withText(orders.mTabLayout, "申请订单"));
        // The third tab is the applied-orders page, which has no rows for this user and shows the
        // empty text.
        settle("empty text", () -> withText(page(3), "暂无数据") != null && withText(page(3), "暂无数据").isShown());
    }

    @Test
    public void theLocationFoundByMainReloadsTheNearbyPage() throws Exception {
        openOrders("13900139000", "abc123");
        click(withText(orders.mTabLayout, "附近订单"));
        // Before a location result the nearby page holds one row, and after it six.
        loaded(2, 1);
        // Hands MainActivity a location result directly; the fragment updates its city label and
        // reloads the nearby page.
        main.setLocationResult(new LocationResultEvent("天津", 116.40, 39.90));
        assertEquals("天津", orders.mTvLocation.getText().toString());
        loaded(2, 6);
        // The distance now follows from the coordinates just given.
        assertEquals("4.8公里", text(row(2, "商场理货"), R.id.tv_distance));
    }

    @Test
    public void searchSortTimeAndAreaNarrowTheList() throws Exception {
        openOrders("13900139000", "abc123");
        loaded(1, 6);
        // The keyword matches two of the six orders.
        search("会展");
        loaded(1, 2);
        search("");
        loaded(1, 6);

        choose(R.id.view1, "离我最近");
        assertEquals("离我最近", text(page(1), R.id.tv_1));
        // Sorting only reorders the rows, so the wait checks the first child's name rather than a
        // count.
        settle("nearest first", () -> "工厂普工".equals(text(((RecyclerView) page(1).findViewById(R.id.recyclerView)).getChildAt(0), R.id.tv_name)));

        choose(R.id.view2, "今天");
        loaded(1, 2);
        // Resetting clears the time filter and its label falls back to the placeholder text.
        choose(R.id.view2, null);
        assertEquals("时间", text(page(1), R.id.tv_2));
        loaded(1, 6);

        choose(R.id.view3, "朝阳区");
        assertEquals("朝阳区", text(page(1), R.id.tv_3));
        loaded(1, 2);
        choose(R.id.view3, null);
        assertEquals("区域", text(page(1), R.id.tv_3));
        loaded(1, 6);
    }

    @Test
    public void theAreaFilterHasTheDistrictsOfTheLocatedCity() throws Exception {
        grantAllPermissions();
        // Sets the device location before the tab opens, with permissions granted above so the app
        // can read it; the area popup then lists that city's districts.
        HomeTest.fixAt(30.2459, 120.1433);
        openOrders("13900139000", "abc123");
        settle("the located city", () -> "杭州".equals(orders.mTvLocation.getText().toString()));
        loaded(1, 6);
        choose(R.id.view3, "西湖区");
        assertEquals("西湖区", text(page(1), R.id.tv_3));
        // No order lies in that district, so the filtered list is empty.
        loaded(1, 0);
    }

    @Test
    public void filterPopupNarrowsByDatesPriceAndState() throws Exception {
        openOrders("13800138000", "123456");
        loaded(1, 6);
        View filter = popup(R.id.view4);
        // Each date picker is confirmed with its preset value, giving the same start and end day,
        // so the count reads one day.
        click(filter.findViewById(R.id.tv_start_time));
        click(dialogView(R.id.tv_confirm));
        click(filter.findViewById(R.id.tv_end_time));
        click(dialogView(R.id.tv_confirm));
        assertEquals("共1天", text(filter, R.id.tv_count));
        click(filter.findViewById(R.id.tv_confirm));
        loaded(1, 1);
        assertEquals("仓库分拣", text(row(1, "仓库分拣"), R.id.tv_name));

        // Cancel in the filter popup clears the dates and the list returns to six rows.
        click(popup(R.id.view4).findViewById(R.id.tv_cancel));
        loaded(1, 6);

        filter = popup(R.id.view4);
        ((TextView) filter.findViewById(R.id.et_price)).setText("35");
        // A price of 35 leaves one order.
        click(filter.findViewById(R.id.tv_confirm));
        loaded(1, 1);
        row(1, "物流园装卸");

        filter = popup(R.id.view4);
        ((TextView) filter.findViewById(R.id.et_price)).setText("");
        // The price is cleared first, so only the refused state narrows the list, leaving user 1's
        // one refused order.
        click(filter.findViewById(R.id.tv_refused));
        click(filter.findViewById(R.id.tv_confirm));
        loaded(1, 1);
        assertEquals("已拒绝", text(row(1, "餐厅帮厨"), R.id.tv_state));
    }

    @Test
    public void detailShowsHeaderAllowancesAndWorkTypeButtons() throws Exception {
        openOrders("13900139000", "abc123");
        loaded(1, 6);
        click(row(1, "物流园装卸"));
        OrderDetailActivity detail = loadedDetail(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        assertEquals("招募中", text(screen, R.id.tv_state));
        assertEquals("顺达物流", text(screen, R.id.tv_company));
        assertEquals("包住", text(screen, R.id.tv_zsbt));
        assertEquals("包吃", text(screen, R.id.tv_cybt));
        assertEquals("10元/天", text(screen, R.id.tv_jtbt));
        // An allowance the order lacks shows as empty text.
        assertEquals("", text(screen, R.id.tv_qtbt));

        TextView apply = workType(detail, "装卸工").findViewById(R.id.tv_ljsq);
        assertEquals("立即申请", apply.getText().toString());
        assertTrue(apply.isEnabled());
        TextView full = workType(detail, "叉车司机").findViewById(R.id.tv_ljsq);
        assertEquals("已满员", full.getText().toString());
        assertFalse(full.isEnabled());

        // Order 2 gives its lodging and meal allowances as daily amounts instead of the
        // included-in-kind texts above.
        OrderDetailActivity money = detail(2);
        assertEquals("50元/天", text(money.getWindow().getDecorView(), R.id.tv_zsbt));
        assertEquals("20元/天", text(money.getWindow().getDecorView(), R.id.tv_cybt));
    }

    @Test
    public void applyShowsTheResultAndTheApplicationThenARefusalShowsTheServersMessage() throws Exception {
        openOrders("13800138000", "123456");
        loaded(1, 6);
        click(row(1, "科技园保洁"));
        OrderDetailActivity detail = loadedDetail(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity());
        click(workType(detail, "保洁员").findViewById(R.id.tv_ljsq));
        assertEquals("您的申请已发送给企业\n您可以在订单 - 申请订单中查看审核状态", dialogText(R.id.tv_content));
        settle("applied", () -> "已申请".equals(text(detail.getWindow().getDecorView(), R.id.tv_state)));
        assertEquals("已申请", text(workType(detail, "保洁员"), R.id.tv_ljsq));
        // The list row changes as well, so the fragment reloads after an application.
        settle("list shows it", () -> "已申请".equals(text(row(1, "科技园保洁"), R.id.tv_state)));

        OrderDetailActivity other = detail(5);
        // Fills work type 51 of order 5 in the server's data, so the server refuses the next
        // application with its own message.
        JsonObject worker = BackendServer.find(BackendServer.find(server.order.orders, "id", "5").getAsJsonArray("worktypes"), "id", "51");
        int joined = worker.get("join_nums").getAsInt();
        worker.addProperty("join_nums", worker.get("nums").getAsInt());
        try {
            click(workType(other, "普工").findViewById(R.id.tv_ljsq));
            settle("refusal", () -> dialogWith(R.id.tv_content) != null && "该工种已满员".equals(dialogText(R.id.tv_content)));
        } finally {
            // Restores the count even if the wait fails, as later tests read the same server data.
            worker.addProperty("join_nums", joined);
        }
    }

    @Test
    public void workTypeDetailAppliesAndAccepts() throws Exception {
        loginAs("13800138000", "123456");
        OrderDetailActivity detail = detail(8);
        click(workType(detail, "会展服务").findViewById(R.id.tv_detail));
        // Robolectric records started intents without starting them, so the demand screen is
        // launched from the recorded intent.
        OrderDemandDetailActivty demand = launch(OrderDemandDetailActivty.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("会展服务", text(demand.getWindow().getDecorView(), R.id.tv_name1));
        assertEquals("¥30元/小时", text(demand.getWindow().getDecorView(), R.id.tv_price));
        click(demand.findViewById(R.id.tv_next));
        assertEquals("您的申请已发送给企业\n您可以在订单 - 申请订单中查看审核状态", dialogText(R.id.tv_content));
        // The application is checked in the server's data as well as through the dialog.
        assertTrue(BackendServer.find(server.order.applies, "worktype_id", "81") != null);

        // Order 1 holds an invitation for user 1, so its work-type detail offers to accept instead
        // of to apply.
        OrderDetailActivity invited = detail(1);
        click(workType(invited, "装卸工").findViewById(R.id.tv_detail));
        OrderDemandDetailActivty accept = launch(OrderDemandDetailActivty.class, shadowOf(invited).getNextStartedActivity());
        assertEquals("同意接单", text(accept.getWindow().getDecorView(), R.id.tv_next));
        click(accept.findViewById(R.id.tv_next));
        click(dialogView(R.id.tv_right));
        Intent settle = shadowOf(accept).getNextStartedActivity();
        assertEquals(SettleAccountActivity.class.getName(), settle.getComponent().getClassName());
        // The settlement screen receives the invitation's application id.
        assertEquals(4, settle.getIntExtra("apply_id", 0));
    }

    @Test
    public void acceptingAGrantLeadsToTheSettlementChoice() throws Exception {
        openOrders("13800138000", "123456");
        loaded(1, 6);
        click(row(1, "仓库分拣"));
        OrderDetailActivity detail = loadedDetail(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity());
        TextView agree = workType(detail, "分拣员").findViewById(R.id.tv_ljsq);
        assertEquals("同意接单", agree.getText().toString());
        click(agree);
        // tv_content is read from the root view of the dialog's right button, that is, from the
        // same dialog.
        assertEquals("该订单企业已授单，\n请选择结账方式！", text(dialogView(R.id.tv_right).getRootView(), R.id.tv_content));
        click(dialogView(R.id.tv_right));

        SettleAccountActivity account = launch(SettleAccountActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView types = account.findViewById(R.id.recyclerView);
        // Three settlement choices.
        settle("settlement types", () -> types.getChildCount() == 3);
        assertEquals("仓库分拣", text(account.getWindow().getDecorView(), R.id.tv_title));
        click(account.findViewById(R.id.tv_next));
        // Going on without a choice only shows a toast.
        assertEquals("请选择结账方式", latestToast());

        click((View) withText(types, "15日结").getParent());
        click(account.findViewById(R.id.tv_next));
        settle("result", account::isFinishing);
        follow(account, SettleAccountResultActivity.class);
        // The chosen settlement is stored as set_type 3 on application 1.
        assertEquals(3, BackendServer.find(server.order.applies, "id", "1").get("set_type").getAsInt());
    }
}
