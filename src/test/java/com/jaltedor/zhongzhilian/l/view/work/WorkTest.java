/*
 * Drives the main screen's work tab and the screens it opens under Robolectric, and checks what
 * they show against the JSON data held by the server field from AppTest. Each test logs in and
 * reseeds attendance and order applications. Many tests then edit the server's JSON to shape their
 * case before launching MainActivity or a detail screen. Views load asynchronously, so every check
 * polls through settle, which runs the main looper until a condition holds. Helpers walk view
 * trees by text, read calendar cells and adapter rows, and take the intents that clicks start.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.entity.ChatMessageEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.home.HomeTest;
import com.jaltedor.zhongzhilian.l.view.order.SettleAccountActivity;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's jobs, from the main screen, against the backend stand-in. */
public class WorkTest extends AppTest {

    /**
     * Read once when the class loads, so every test measures today's mark, month titles and
     * punched dates from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** The attendance seed, and the order square's applications as seeded (others' tests change them). */
    @Before
    @After
    public void seeded() {
        // Runs both before and after each test, so edits a test makes to attendance or
        // applications do not reach the next one.
        server.attendance.reset();
        JsonArray applies = server.order.applies;
        // Empties the array in place, keeping the same JsonArray object that server.order holds,
        // then refills it from the seed's "applies". The loop on size also covers an array that is
        // already empty.
        while (applies.size() > 0) {
            applies.remove(0);
        }
        applies.addAll(server.data("orders.json").getAsJsonArray("applies"));
    }

    @Before
    public void loggedIn() throws Exception {
        // Every test runs as this account; the first test expects its name, 张师傅, on the tab.
        loginAs("13800138000", "123456");
    }

    /** Lets the requests still under way (lists reload on events) reach their screens within the test. */
    @After
    public void drained() throws Exception {
        // Reaches the OkHttp dispatcher by reading RetrofitClient's static "retrofit" field
        // reflectively and casting its call factory, so the count covers calls made through that
        // Retrofit instance.
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) staticField(RetrofitClient.class, "retrofit")).callFactory()).dispatcher();
        // Waiting three times in a row catches a request that a response started during an earlier
        // wait, such as a list reloading on an event, instead of ending the test with it in
        // flight.
        for (int quiet = 0; quiet < 3; quiet++) {
            settle("no request under way", () -> dispatcher.runningCallsCount() == 0);
        }
    }

    /** Runs the main looper, frames included, until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        // Each poll advances the main looper's clock by 20 ms and runs what falls due before
        // checking, so posted work and animations move on between checks; waitFor decides how long
        // polling goes on.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the string
     * exactly, or null when there is none. Views that are hidden, or that sit under a hidden
     * parent, never match.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the calendar away as a user does to reach the tabs, taps 全部 and lets the page slide in. */
    private static void allTab(View view) {
        ((AppBarLayout) view.findViewById(R.id.tab_layout).getParent()).setExpanded(false, false);
        clickText(view.findViewById(R.id.tab_layout), "全部");
        slid(view.findViewById(R.id.view_pager));
    }

    /** Lets the pager's slide to its current page end; no frames are drawn here, so it is stepped as each frame would. */
    private static void slid(ViewPager pager) {
        settle("the page in place", () -> {
            pager.computeScroll();
            // The slide has ended once the scroll offset equals the page index times the pager
            // width; for page 1 that is one full width. Each computeScroll call steps the scroller
            // once.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    private static void clickText(View root, String text) {
        // Waiting for the text first keeps a dialog or tab that is still being built from giving
        // click a null view.
        settle("\"" + text + "\" is shown", () -> find(root, text) != null);
        click(find(root, text));
    }

    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects visible NumberPickers depth-first in layout order, so callers index them by
        // position, such as hour at 0 and minute at 1 in pickTime. A picker whose own visibility
        // is not VISIBLE is left out.
        if (root instanceof NumberPicker) {
            if (root.getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) root);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return wheels;
    }

    private static WorkFragment workTab() {
        return workTab(launch(MainActivity.class));
    }

    /** The main screen on its work tab. */
    private static WorkFragment workTab(MainActivity main) {
        // Clicks the bottom tab, then looks among the activity's fragments for the WorkFragment.
        // It waits until that fragment's view is attached and shown, and throws when no fragment
        // is a WorkFragment.
        click(main.findViewById(R.id.tv_tab_work));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkFragment) {
                settle("the work tab is shown", () -> fragment.getView() != null && fragment.getView().isShown());
                return (WorkFragment) fragment;
            }
        }
        throw new AssertionError("no work tab");
    }

    /** The text of the mark on a day of the month the calendar shows. */
    private static String mark(CalendarView calendar, int day) {
        // Scans the grid's cells for the visible one whose day text matches and returns its state
        // text. It returns null when no visible cell carries that day.
        GridView grid = calendar.findViewById(R.id.gvDate);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE && text(cell, R.id.tv_day).equals(String.valueOf(day))) {
                return text(cell, R.id.tv_state);
            }
        }
        return null;
    }

    private static LocalDate shownMonth(CalendarView calendar) {
        // Converts the calendar's current Date to a LocalDate in the system zone, falling back to
        // TODAY when it has none. It then takes the first of that month so months compare with
        // equals.
        return (calendar.getCurrentDate() == null ? TODAY
                : calendar.getCurrentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate()).withDayOfMonth(1);
    }

    /** Moves the calendar to the date's month with its arrows and waits for the day's mark. */
    private static void showDay(CalendarView calendar, LocalDate date, String mark) {
        // Each arrow click moves one month, in the direction chosen by whether the shown month is
        // before the target; from the month after today's, one left click is enough.
        while (!shownMonth(calendar).equals(date.withDayOfMonth(1))) {
            boolean forward = shownMonth(calendar).isBefore(date);
            click(calendar.findViewById(forward ? R.id.iv_month_right : R.id.iv_month_left));
        }
        settle(mark + " on " + date, () -> mark.equals(mark(calendar, date.getDayOfMonth())));
    }

    /** Leaves one punched day: work 1 (running) today from 09:00 to 17:30, so its mark is "8.5H". */
    private static void punchedOnlyToday() {
        // Every day first loses both punches, so only work 1's day dated TODAY ends up with an up
        // punch and a down punch; 09:00 to 17:30 is 8 hours 30 minutes, which is 8.5. When the
        // seed has no such day, no day keeps a punch.
        for (JsonElement element : server.attendance.days) {
            JsonObject day = element.getAsJsonObject();
            day.remove("up");
            day.remove("down");
            if (day.get("work_id").getAsInt() == 1 && day.get("date").getAsString().equals(TODAY.toString())) {
                for (String[] half : new String[][]{{"up", "09:00"}, {"down", "17:30"}}) {
                    JsonObject punch = new JsonObject();
                    punch.addProperty("kind", "punch");
                    punch.addProperty("time", half[1]);
                    day.add(half[0], punch);
                }
            }
        }
    }

    @Test
    public void workTabShowsTheUserTheMonthMarksAndTheTwoLists() {
        punchedOnlyToday();
        WorkFragment tab = workTab();
        View view = tab.getView();
        assertEquals("张师傅", text(view, R.id.nameTextView));
        CalendarView calendar = view.findViewById(R.id.calendar);
        TextView month = calendar.findViewById(R.id.tvYear);
        settle("today's mark", () -> "8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));
        click(calendar.findViewById(R.id.iv_month_right));
        // Moving a month ahead must replace the cell for today's day number, so the wait ends once
        // it no longer reads 8.5H.
        settle("next month's marks", () -> !"8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));
        click(calendar.findViewById(R.id.iv_year_left));
        // After one month forward and one year back, the title shows that month a year earlier.
        // From December, plusMonths(1) lands in January of the next year, and minusYears(1) brings
        // the year back to the current one.
        assertEquals(TODAY.plusMonths(1).minusYears(1).getYear() + "年" + TODAY.plusMonths(1).getMonthValue() + "月",
                month.getText().toString());

        click(month);
        Dialog picker = latestDialog();
        // The first visible wheel of the picker dialog is set to TODAY's month value minus one;
        // after confirming, the title reads this year and month again.
        wheels(picker.getWindow().getDecorView()).get(0).setValue(TODAY.getMonthValue() - 1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月", month.getText().toString());
        settle("today's mark again", () -> "8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));

        ViewPager pager = view.findViewById(R.id.view_pager);
        // The pager starts on its first page, the running list, and allTab moves it to index 1.
        assertEquals(0, pager.getCurrentItem());
        allTab(view);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(view.findViewById(R.id.tv_wait).isSelected());
        // Inside that page the first child page is the waiting list. With only the seed's grant it
        // shows one row, 商场理货.
        assertEquals("商场理货", text(firstRow(pages(pages(tab).get(1)).get(0), 1), R.id.tv_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void calendarShowsEveryWeekOfTheMonthWhole() {
        CalendarView calendar = workTab().getView().findViewById(R.id.calendar);
        GridView grid = calendar.findViewById(R.id.gvDate);
        // December 2026 starts with padding cells, August 2026 has six rows; native text measures their cells apart
        for (LocalDate month : new LocalDate[]{LocalDate.of(2026, 12, 1), LocalDate.of(2026, 8, 1)}) {
            while (!shownMonth(calendar).equals(month)) {
                click(calendar.findViewById(shownMonth(calendar).isBefore(month) ? R.id.iv_month_right : R.id.iv_month_left));
            }
            // A one-element array lets the lambda hand the found cell out.
            View[] last = new View[1];
            settle("the last day of " + month, () -> {
                // The scan runs only while no layout is pending, so the top and bottom read
                // afterwards are the laid-out ones.
                for (int i = 0; i < grid.getChildCount() && !grid.isLayoutRequested(); i++) {
                    if (text(grid.getChildAt(i), R.id.tv_day).equals(String.valueOf(month.lengthOfMonth()))) {
                        last[0] = grid.getChildAt(i);
                        return true;
                    }
                }
                return false;
            });
            // The grid must show every week without scrolling either way, and the last day's cell
            // must lie between the grid's top and its height.
            assertTrue("the grid scrolls", !grid.canScrollVertically(1) && !grid.canScrollVertically(-1));
            assertTrue("the last day is cut", last[0].getTop() >= 0 && last[0].getBottom() <= grid.getHeight());
        }
    }

    private static List<Fragment> pages(Fragment fragment) {
        // Polls until the fragment has at least one child fragment before returning the list.
        settle("the pages of " + fragment.getClass().getSimpleName(), () -> fragment.getChildFragmentManager().getFragments().size() > 0);
        return fragment.getChildFragmentManager().getFragments();
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static List<?> rows(Fragment page) {
        return rows(list(page));
    }

    private static List<?> rows(RecyclerView list) {
        // Reads the adapter's data rather than its views, so counts include rows not yet laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list shows the given number of rows, laid out. */
    private static View firstRow(Fragment page, int count) {
        RecyclerView list = list(page);
        // With count 0 no child is required, and the returned first child may then be null;
        // callers use that case only to wait for an empty list.
        settle(count + " rows", () -> rows(page).size() == count && !list.isLayoutRequested()
                && (count == 0 || list.getChildCount() > 0));
        return list.getChildAt(0);
    }

    /** Grants the user applications on each of these order/work type pairs. */
    private static void granted(int... orderAndWorktype) {
        // Reads the arguments as order id, work type id pairs. The pair at index n gets apply id
        // 100 + n, with n stepping by 2, so seven pairs take ids 100, 102 and so on up to 112.
        for (int n = 0; n < orderAndWorktype.length; n += 2) {
            JsonObject apply = new JsonObject();
            apply.addProperty("id", 100 + n);
            apply.addProperty("user_id", 1);
            apply.addProperty("order_id", orderAndWorktype[n]);
            apply.addProperty("worktype_id", orderAndWorktype[n + 1]);
            // Every added application carries the same status 2, is_accept 0 and set_type 1; only
            // the ids differ.
            apply.addProperty("status", 2);
            apply.addProperty("is_accept", 0);
            apply.addProperty("set_type", 1);
            server.order.applies.add(apply);
        }
    }

    @Test
    public void listsLoadByStatusPageByPageAndEachButtonFollowsTheStatus() {
        // with the seed's grant on order 9, eight orders not started yet
        granted(1, 11, 1, 12, 2, 21, 4, 42, 5, 51, 6, 61, 8, 81);
        WorkFragment tab = workTab();
        MainActivity main = (MainActivity) tab.getActivity();
        List<Fragment> pages = pages(tab);
        // The running page holds one row, work 1, whose button opens punching with that work as
        // the "bean" extra.
        View running = firstRow(pages.get(0), 1);
        assertEquals("仓库分拣", text(running, R.id.tv_name));
        assertEquals("立即打卡", text(running, R.id.tv_daka));
        click(running.findViewById(R.id.tv_daka));
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(DKaDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, ((WorkEntity.WorkDetailEntity) card.getSerializableExtra("bean")).id);

        allTab(tab.getView());
        List<Fragment> all = pages(pages.get(1));
        // The first load shows 6 of the 8 waiting orders.
        View waiting = firstRow(all.get(0), 6);
        assertEquals("待开工", text(waiting, R.id.tv_daka));
        SmartRefreshLayout refresh = all.get(0).getView().findViewById(R.id.refreshLayout);
        // a load-more that fails leaves its page to the next one
        answering("work/orderlist", request -> {
            throw new BackendServer.ApiError("网络异常");
        }, () -> {
            refresh.autoLoadMore();
            settle("the failure", () -> "网络异常".equals(latestToast()) && refresh.getState() == RefreshState.None);
        });
        // The normal handler answers again. The count reaches 8 only if the failed load did not
        // advance the page number; an advanced number would skip rows 7 and 8.
        refresh.autoLoadMore();
        firstRow(all.get(0), 8);
        settle("the footer gone", () -> refresh.getState() == RefreshState.None);
        click(waiting.findViewById(R.id.tv_daka));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Waiting rows open the detail with type 1.
        assertEquals(1, detail.getIntExtra("type", 0));

        // The done tab lists work 2, whose button opens evaluation with id 2.
        click(pages.get(1).getView().findViewById(R.id.tv_done));
        slid(pages.get(1).getView().findViewById(R.id.view_pager));
        View done = firstRow(all.get(1), 1);
        assertEquals("活动礼仪", text(done, R.id.tv_name));
        assertEquals("去评价", text(done, R.id.tv_daka));
        click(done.findViewById(R.id.tv_daka));
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));

        // The cancelled tab's list is empty and shows the 暂无数据 placeholder.
        click(pages.get(1).getView().findViewById(R.id.tv_cancel));
        slid(pages.get(1).getView().findViewById(R.id.view_pager));
        firstRow(all.get(2), 0);
        assertTrue(find(all.get(2).getView(), "暂无数据") != null);
    }

    @Test
    public void aRunningRowShowsHowFarItsPlaceIsFromWhereTheUserLastWas() {
        // Grants permissions and fixes the location, then waits for the home page's company name
        // to load before switching tabs.
        grantAllPermissions();
        HomeTest.fixAt(39.9035, 116.3975);
        MainActivity main = launch(MainActivity.class);
        settle("the home data", () -> text(main.getWindow().getDecorView(), R.id.tv_company_name).length() > 0);
        // 仓库分拣 is at 116.66,39.91
        assertEquals("22.4公里", text(firstRow(pages(workTab(main)).get(0), 1), R.id.tv_distance));
    }

    private static WorkDetailActivity detail(int id) {
        // Launches the detail for a work id with type 1 and waits until its bottom bar is shown.
        WorkDetailActivity detail = launch(WorkDetailActivity.class,
                new Intent(app(), WorkDetailActivity.class).putExtra("id", id).putExtra("type", 1));
        settle("the detail", () -> detail.findViewById(R.id.ll_bottom).isShown());
        return detail;
    }

    /** Clicks the view and gives the screen it started. */
    private static Intent started(Activity activity, int id) {
        // Takes the next intent from Robolectric's queue of started activities, so each call uses
        // up one intent; a click that starts nothing gives null.
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderDetailShowsTheWorkAndLeadsToItsActions() {
        WorkDetailActivity running = detail(1);
        View screen = running.getWindow().getDecorView();
        assertEquals("仓库分拣", text(screen, R.id.tv_name));
        assertEquals("通达仓储", text(screen, R.id.tv_company));
        assertEquals("09:00-18:00", text(screen, R.id.tv_inner_shangban_time));
        // the seed's punches: 08:52-18:03, 09:20-18:00 and a punch out alone, at 25 an hour
        assertEquals("3天", text(screen, R.id.tNumTv));
        // 08:52 to 18:03 is 9 h 11 min and 09:20 to 18:00 is 8 h 40 min, 17.85 hours together,
        // shown as 17.9. The lone punch out adds no hours but still counts among the 3 days. Pay
        // is 17.85 × 25 = 446.25.
        assertEquals("17.9小时", text(screen, R.id.hourTv));
        assertEquals("¥446.25", text(screen, R.id.money_tv));
        assertEquals("平台奖励(当日结)", text(screen, R.id.tv3));
        assertEquals(1, ((WorkDetailOutEntity) started(running, R.id.tv1).getSerializableExtra("data")).id);
        assertEquals(CalendarActivity.class.getName(), started(running, R.id.iv_kaoqing).getComponent().getClassName());
        assertEquals("请假", text(screen, R.id.tv_qj));
        assertEquals(WorkAskForLeaveActivity.class.getName(), started(running, R.id.tv_qj).getComponent().getClassName());
        assertEquals(0, started(running, R.id.tv_qxdd).getIntExtra("type", -1));
        assertEquals(1, started(running, R.id.tv_ss).getIntExtra("type", -1));
        assertEquals("hx103", ((ChatMessageEntity) started(running, R.id.tv_lxqy).getSerializableExtra("data")).receive_user_account);

        // For a finished work, tv_qj reads 去评价 and opens evaluation, and the cancel action is not
        // shown.
        WorkDetailActivity finished = detail(2);
        assertEquals("去评价", text(finished.getWindow().getDecorView(), R.id.tv_qj));
        assertTrue(!finished.findViewById(R.id.tv_qxdd).isShown());
        assertEquals(WorkEvaluateActivity.class.getName(), started(finished, R.id.tv_qj).getComponent().getClassName());

        // the order square's grant on order 9, with no settlement chosen yet
        int granted = BackendServer.find(server.attendance.works, "order_id", "9").get("id").getAsInt();
        WorkDetailActivity waiting = detail(granted);
        // Opening that detail raises a dialog asking for a settlement choice; its right button
        // leads to SettleAccountActivity with apply 3 and work type 91.
        View choose = latestDialog().findViewById(R.id.tv_right);
        assertEquals("该订单企业已授单，\n请选择结账方式！", text(choose.getRootView(), R.id.tv_content));
        click(choose);
        Intent settle = shadowOf(waiting).getNextStartedActivity();
        assertEquals(SettleAccountActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(3, settle.getIntExtra("apply_id", 0));
        assertEquals(91, settle.getIntExtra("worktype_id", 0));
        // the choice that screen saves (apply/set_paytype)
        BackendServer.find(server.order.applies, "id", "3").addProperty("set_type", 1);
        assertEquals("平台奖励(当日结)", text(detail(granted).getWindow().getDecorView(), R.id.tv3));

        // a staff member's order has no settlement type to choose
        JsonObject staff = server.attendance.work(1);
        // With set_type null and is_staff 1, work 1's label loses the (当日结) part.
        staff.add("set_type", JsonNull.INSTANCE);
        staff.addProperty("is_staff", 1);
        assertEquals("平台奖励", text(detail(1).getWindow().getDecorView(), R.id.tv3));
    }

    @Test
    public void monthRecordTotalsTheMonthAndItsOrdersAndMovesByMonth() {
        punchedOnlyToday();
        WorkFragment tab = workTab();
        click(tab.getView().findViewById(R.id.iv_message));
        CalendarMonthActivity record = follow(tab.getActivity(), CalendarMonthActivity.class);
        View screen = record.getWindow().getDecorView();
        CalendarView calendar = record.findViewById(R.id.calendar);
        RecyclerView orders = record.findViewById(R.id.recyclerView);
        // Both the calendar mark and at least one order row must be present before the totals are
        // read.
        settle("the month's orders", () -> "8.5H".equals(mark(calendar, TODAY.getDayOfMonth())) && orders.getChildCount() > 0);
        // 8.5 hours at 25 an hour is 212.5. That is both the month total and work 1's row price,
        // since only today has punches.
        assertEquals("实际总工时：8.5小时", text(screen, R.id.tv_total_real_time));
        assertEquals("实际总工资：212.5元", text(screen, R.id.tv_total_real_money));
        // The row is reached from its name text two parents up.
        View running = (View) find(orders, "仓库分拣").getParent().getParent();
        assertEquals("工作中", text(running, R.id.tv_state));
        assertEquals("¥212.5元", text(running, R.id.tv_price));
        click(running);
        assertEquals(1, shadowOf(record).getNextStartedActivity().getIntExtra("id", 0));

        // a year on, no order runs: its rows are not the last month's
        click(calendar.findViewById(R.id.iv_year_right));
        // A year ahead, the count reads 0 and the list shows the placeholder, so the earlier
        // month's rows are gone.
        settle("an empty month", () -> "0".equals(text(screen, R.id.tv_total_num)));
        assertEquals(0, rows(orders).size());
        assertTrue(find(orders, "暂无数据") != null);

        // back to this month, then a month the backend answers with no record: none of this month's stays
        click(calendar.findViewById(R.id.iv_year_left));
        settle("this month's orders", () -> rows(orders).size() > 0);
        // While the month-record request answers null, moving a month back must empty the rows and
        // leave the hours line without a number.
        answering("workrecords/tem_month_work_records", request -> null, () -> {
            click(calendar.findViewById(R.id.iv_month_left));
            settle("no record", () -> rows(orders).isEmpty() && "实际总工时：小时".equals(text(screen, R.id.tv_total_real_time)));
        });
    }

    /** Picks hour and minute in the time picker the view opens. */
    private static void pickTime(View field, int hour, int minute) {
        // The picker is the latest dialog opened; its first visible wheel takes the hour and its
        // second the minute, set directly without scrolling.
        click(field);
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    @Test
    public void changedWorkTimeIsSavedAndTheListReloads() {
        WorkFragment tab = workTab();
        Fragment running = pages(tab).get(0);
        RecyclerView inner = firstRow(running, 1).findViewById(R.id.recyclerView);
        // Work 1's row holds an inner list of work times. Its first item's change_time asks for
        // confirmation before ChangeWorkTimeActivity opens.
        click(inner.getChildAt(0).findViewById(R.id.change_time));
        View yes = latestDialog().findViewById(R.id.tv_right);
        assertEquals("您确定需要修改考勤时间吗?", text(yes.getRootView(), R.id.tv_content));
        click(yes);
        ChangeWorkTimeActivity change = follow(tab.getActivity(), ChangeWorkTimeActivity.class);
        View screen = change.getWindow().getDecorView();
        // Once 18:00 is shown, the loaded times have filled the screen: start 09:00 and end 18:00.
        settle("the work times", () -> find(screen, "18:00") != null);
        assertEquals("分拣员", text(screen, R.id.tv_type));
        assertEquals("09:00", text(screen, R.id.tv_start));

        // an end before the start is refused with the server's word
        pickTime(screen.findViewById(R.id.tv_end), 8, 0);
        click(change.findViewById(R.id.tv_save));
        settle("the refusal", () -> "下班时间需晚于上班时间".equals(latestToast()));
        // The refused save leaves the screen open.
        assertTrue(!change.isFinishing());

        pickTime(screen.findViewById(R.id.tv_start), 8, 30);
        pickTime(screen.findViewById(R.id.tv_end), 17, 30);
        click(change.findViewById(R.id.tv_save));
        // A successful save finishes the screen.
        settle("the change is saved", change::isFinishing);
        assertEquals("修改成功", latestToast());
        // the attendance area punches against the new times, and the list shows them
        assertEquals("08:30-17:30", server.attendance.work(1).get("work_time").getAsString());
        // Each poll reads the first work time of the first adapter row, so the wait ends only when
        // reloaded data has replaced the row.
        settle("the list reloads", () -> "08:30-17:30".equals(((WorkEntity.WorkDetailEntity) rows(running).get(0)).work_list.get(0).work_time));
    }

    @Test
    public void aDayTurningEarlyShowsItsTagOnTheCellThatShowedItNormal() {
        punchedOnlyToday();
        // After punchedOnlyToday, only today's work-1 day has a down punch, so the loop ends
        // holding that punch, and changing its time changes today's hours.
        JsonObject down = null;
        for (JsonElement day : server.attendance.days) {
            if (day.getAsJsonObject().has("down")) {
                down = day.getAsJsonObject().getAsJsonObject("down");
            }
        }
        // 09:00 to 18:00 is 9 hours, shown as 9H.
        down.addProperty("time", "18:00");
        CalendarView calendar = workTab().getView().findViewById(R.id.calendar);
        settle("today's mark", () -> "9H".equals(mark(calendar, TODAY.getDayOfMonth())));
        // punched out early: the day is marked 退
        down.addProperty("time", "17:30");
        // Going a month ahead and back makes the calendar rebuild today's cell from the changed
        // punch, now 8.5H. The cell that read 9H must then also carry the 退 tag.
        click(calendar.findViewById(R.id.iv_month_right));
        showDay(calendar, TODAY, "8.5H");
        View tag = find(calendar.findViewById(R.id.gvDate), "退");
        assertTrue("the tag shows", tag != null);
    }
}
