/*
 * Walks the attendance screens of a granted work order against the test server. It covers the
 * calendar's monthly marks and day list, clock-in with a location and a camera photo, and the
 * punch card's buttons by time of day. It also covers make-up punches, leave, evaluation, cancel
 * and appeal, and lists whose rows are rebound to other items. Before each test the attendance
 * data is reset, user 1 logs in, permissions are granted and a last known GPS location is set.
 * server.attendance.clock sets the server's time of day where a result depends on it. Pictures
 * come from answering the started picker intent with a copied PNG, and server failures come from
 * answering().
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.view.BigImageActivity;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance jobs of a granted work order, through their screens against the backend stand-in. */
public class AttendanceTest extends AppTest {

    /**
     * Fixed when the class loads; every date the tests use is counted from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void loggedInWithAFix() throws Exception {
        // Returns attendance data to its seeded state, so records written by one test do not reach
        // the next.
        server.attendance.reset();
        loginAs("13800138000", "123456");
        grantAllPermissions();
        // The camera permission is also granted on the application's shadow, for the clock-in
        // photo.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        // The clock-in screen reads this last known location; its time is set to now.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.905113);
        fix.setLongitude(116.401427);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper, frames included, until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        // Each poll of waitFor first advances the main looper by 20 ms, so animations and frame
        // callbacks run between checks.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The work order as the work detail screen has it when it opens the attendance screens. */
    private static WorkDetailOutEntity work(int id) {
        // Parsed with the server's Gson from the server's JSON, giving the same object the screens
        // receive as the "data" extra.
        return BackendServer.GSON.fromJson(server.attendance.work(id), WorkDetailOutEntity.class);
    }

    private static CalendarActivity calendar(int workId) {
        return launch(CalendarActivity.class, new Intent(app(), CalendarActivity.class).putExtra("data", work(workId)));
    }

    private static View find(View root, String text) {
        // Only shown views match, so text in a hidden part of the tree is never clicked.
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

    private static void clickText(View root, String text) {
        // Waits for the text to appear first, since dialogs and lists may still be building their
        // views.
        settle("\"" + text + "\" is shown", () -> find(root, text) != null);
        click(find(root, text));
    }

    /** The view's text, or "" while a list is between its rows. */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view gives "" instead of throwing, so settle conditions can poll while rows
        // are rebuilt.
        return view == null ? "" : view.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first row of the screen's list. */
    private static View row(Activity activity) {
        // Null while the list has no laid-out rows; callers wait until it is not.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /** The grid cell of a day of the month the calendar shows. */
    private static View dayCell(Activity calendar, int day) {
        GridView grid = calendar.findViewById(R.id.gvDate);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Invisible cells are skipped, so a day number matches only in a shown cell.
            if (cell.getVisibility() == View.VISIBLE && text(cell, R.id.tv_day).equals(String.valueOf(day))) {
                return cell;
            }
        }
        return null;
    }

    /** Moves the calendar to the date's month with its arrows, waits for the marks, taps the day. */
    private static View openDay(CalendarActivity calendar, LocalDate date, String mark) {
        CalendarView view = calendar.findViewById(R.id.calendar);
        // Converts the calendar's current Date to the first day of its month in the system zone,
        // so it compares with the target month.
        LocalDate shown = view.getCurrentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
        while (!shown.equals(date.withDayOfMonth(1))) {
            // Each arrow click moves one month, and shown is moved in step. From March to May, for
            // example, that is two clicks on the right arrow.
            boolean forward = shown.isBefore(date);
            click(calendar.findViewById(forward ? R.id.iv_month_right : R.id.iv_month_left));
            shown = shown.plusMonths(forward ? 1 : -1);
        }
        // The mark, hours worked or the rest text, arrives with the month's data, so matching it
        // also means that month has loaded.
        settle("the mark of " + date, () -> dayCell(calendar, date.getDayOfMonth()) != null
                && mark.equals(text(dayCell(calendar, date.getDayOfMonth()), R.id.tv_state)));
        View cell = dayCell(calendar, date.getDayOfMonth());
        click(cell);
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        List<?> days = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Waits until the day list is laid out and holds the tapped date's record rather than one
        // from an earlier tap.
        settle("the day list of " + date, () -> !list.isLayoutRequested() && !days.isEmpty()
                && date.toString().equals(((SignTrackEntity) days.get(0)).worktime));
        return cell;
    }

    @Test
    public void calendarMarksTheMonthAndListsTheTappedDaysPunches() {
        CalendarActivity calendar = calendar(1);
        assertEquals("仓库分拣", text(calendar, R.id.tv_name));
        LocalDate start = TODAY.minusDays(5);
        View cell = openDay(calendar, start, "9.2H");
        assertTrue(cell.findViewById(R.id.item_calender_rl).getVisibility() != View.VISIBLE);
        assertEquals("打卡正常", text(calendar, R.id.tv_state_top));
        assertEquals("08:52", text(calendar, R.id.tv_time_top));
        assertEquals("北京市通州区马驹桥物流园", text(calendar, R.id.tv_locate_top));

        View late = openDay(calendar, start.plusDays(1), "8.7H");
        assertEquals("迟", text(late, R.id.tv_tag));
        assertEquals("打卡迟到", text(calendar, R.id.tv_state_top));
        assertEquals("打卡正常", text(row(calendar), R.id.tv_state));
        assertEquals("旷", text(openDay(calendar, start.plusDays(2), "0H"), R.id.tv_tag));
        assertEquals("补卡", text(calendar, R.id.tv_state_top));

        TextView month = calendar.findViewById(R.id.tvYear);
        // A month forward and back returns to the start month; the year arrow then adds one year
        // to the label.
        click(calendar.findViewById(R.id.iv_month_right));
        click(calendar.findViewById(R.id.iv_month_left));
        click(calendar.findViewById(R.id.iv_year_right));
        assertEquals((start.getYear() + 1) + "年" + start.getMonthValue() + "月", month.getText().toString());
        click(month);
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        // Wheel 1 is the month counted from 0, so 0 selects January; after confirming, the label
        // reads the current year and month 1.
        wheels.get(1).setValue(0);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals(TODAY.getYear() + "年1月", month.getText().toString());
    }

    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects only visible NumberPickers, in tree order, so list indexes follow the wheels
        // shown.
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

    /** Plays the camera or gallery: answers the picker's intent with a photo file. */
    private static void answerPicture(Activity activity, String action) throws Exception {
        // Takes the activity's pending startActivityForResult and checks it used the expected
        // camera or gallery action.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // A unique name on each call, so two photos in one form are separate files.
        File photo = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".png");
        // The basedir property gives the project directory when set; otherwise the path is
        // relative to the working directory.
        Files.copy(new File(System.getProperty("basedir", "."), "stubs/server/files/avatar1.png").toPath(), photo.toPath());
        // Answers with RESULT_OK and the file's URI as the result data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idles so the activity handles the result before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a photo from the gallery in a slot of the screen's photo strip. */
    private static void addPhoto(Activity activity, int slot) throws Exception {
        RecyclerView strip = activity.findViewById(R.id.three_img).findViewById(R.id.recyclerView);
        // The strip has one more child than it has photos, the empty slot, so slot n appears once
        // n photos are in.
        settle("the photo slot", () -> strip.getChildCount() > slot);
        click(strip.getChildAt(slot).findViewById(R.id.iv));
        // tv_choose takes the picture from the gallery, answered below with ACTION_GET_CONTENT.
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.tv_choose));
        answerPicture(activity, Intent.ACTION_GET_CONTENT);
    }

    /** Sends the form while the backend fails the path, then removes the first photo of two. */
    private static void failsThenFirstPhotoRemoved(Activity activity, String path, Runnable send) {
        // The server throws ApiError on that path while the runnable runs, and the failure shows
        // as a toast.
        answering(path, request -> {
            throw new BackendServer.ApiError("网络异常");
        }, () -> {
            send.run();
            settle("the failure", () -> "网络异常".equals(latestToast()));
        });
        RecyclerView strip = activity.findViewById(R.id.three_img).findViewById(R.id.recyclerView);
        // Removing one of two photos means the retried send carries a single image, which the
        // later checks of one /files/ path rely on.
        click(strip.getChildAt(0).findViewById(R.id.iv_close));
        // Two children remain: the kept photo and the empty slot.
        settle("one photo left", () -> strip.getChildCount() == 2);
    }

    @Test
    public void clockInTakesTheFixAndAPhotoThenTheDayListShowsThePunch() throws Exception {
        // The server takes this as the punch time, so the list later shows 08:40.
        server.attendance.clock = LocalTime.of(8, 40);
        CalendarActivity calendar = calendar(1);
        // Today has no punch yet, so its mark is the rest text and the top offers to clock in.
        openDay(calendar, TODAY, "休息");
        assertEquals("待打卡", text(calendar, R.id.tv_state_top));
        click(calendar.findViewById(R.id.tv_state_top));
        ClockInActivity clockIn = follow(calendar, ClockInActivity.class);
        // tv_locate appears once the location has been turned into an address.
        settle("the fix", () -> clockIn.findViewById(R.id.tv_locate).isShown());
        assertEquals("北京市东城区东长安街16号", text(clockIn, R.id.tv_locate));

        click(clockIn.findViewById(R.id.tv_next));
        // Without a photo the form stops at a toast.
        assertEquals("请上传打卡照片", latestToast());
        settle("the photo slot", () -> clockIn.findViewById(R.id.iv) != null);
        click(clockIn.findViewById(R.id.iv));
        View sheet = latestDialog().getWindow().getDecorView();
        // The clock-in sheet hides the gallery choice, so the photo must come from the camera.
        assertFalse(sheet.findViewById(R.id.tv_choose).isShown());
        click(sheet.findViewById(R.id.tv_camera));
        answerPicture(clockIn, "android.media.action.IMAGE_CAPTURE");
        click(clockIn.findViewById(R.id.tv_next));
        settle("the result", clockIn::isFinishing);
        ClockInResultActivity result = follow(clockIn, ClockInResultActivity.class);
        assertEquals("签到成功", text(result, R.id.tv_state));
        // The calendar, still open underneath, reloads its day list once clock-in finishes.
        settle("the punch in the day list", () -> "打卡正常".equals(text(calendar, R.id.tv_state_top)));
        assertEquals("08:40", text(calendar, R.id.tv_time_top));
        assertEquals("北京市东城区东长安街16号", text(calendar, R.id.tv_locate_top));

        // A second clock-in with the same extras is refused by the server as a repeat.
        ClockInActivity again = launch(ClockInActivity.class, clockIn.getIntent());
        settle("the photo slot", () -> again.findViewById(R.id.iv) != null && again.findViewById(R.id.tv_locate).isShown());
        click(again.findViewById(R.id.iv));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.tv_camera));
        answerPicture(again, "android.media.action.IMAGE_CAPTURE");
        click(again.findViewById(R.id.tv_next));
        settle("the refusal", again::isFinishing);
        ClockInResultActivity refused = follow(again, ClockInResultActivity.class);
        assertEquals("签到失败", text(refused, R.id.tv_state));
        assertEquals("已打卡,请勿重复打卡", text(refused, R.id.tv_desc));
    }

    @Test
    public void workTabShownAgainMarksTheDayClockedIn() throws Exception {
        server.attendance.clock = LocalTime.of(8, 40);
        MainActivity main = launch(MainActivity.class);
        // The work tab holds the same month grid, so dayCell works on MainActivity's window.
        click(main.findViewById(R.id.tv_tab_work));
        settle("today's mark", () -> dayCell(main, TODAY.getDayOfMonth()) != null
                && "休息".equals(text(dayCell(main, TODAY.getDayOfMonth()), R.id.tv_state)));
        // The tab's clock-in button leads to DKaDetailActivity, whose row button opens
        // ClockInActivity.
        clickText(main.getWindow().getDecorView(), "立即打卡");
        DKaDetailActivity card = follow(main, DKaDetailActivity.class);
        click(cardRow(card).findViewById(R.id.sTextView));
        ClockInActivity clockIn = follow(card, ClockInActivity.class);
        settle("the photo slot", () -> clockIn.findViewById(R.id.iv) != null && clockIn.findViewById(R.id.tv_locate).isShown());
        click(clockIn.findViewById(R.id.iv));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.tv_camera));
        answerPicture(clockIn, "android.media.action.IMAGE_CAPTURE");
        click(clockIn.findViewById(R.id.tv_next));
        settle("the result", clockIn::isFinishing);
        assertEquals("签到成功", text(follow(clockIn, ClockInResultActivity.class), R.id.tv_state));

        click(main.findViewById(R.id.tv_tab_home));
        click(main.findViewById(R.id.tv_tab_work));
        // Leaving the tab and coming back reloads the month, so today's mark changes from the rest
        // text to its hours.
        settle("today's hours", () -> "0H".equals(text(dayCell(main, TODAY.getDayOfMonth()), R.id.tv_state)));
    }

    @Test
    public void clockInIsRefusedWithoutALocation() {
        // With location turned off, the screen shows a tip dialog and sending is refused with a
        // toast.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        ClockInActivity clockIn = launch(ClockInActivity.class, new Intent(app(), ClockInActivity.class)
                .putExtra("order_id", "3").putExtra("worktype_id", "31").putExtra("operateType", true).putExtra("id", "6"));
        AlertDialog tip = (AlertDialog) latestDialog();
        assertTrue(tip.isShowing());
        click(tip.getButton(DialogInterface.BUTTON_NEGATIVE));
        click(clockIn.findViewById(R.id.tv_next));
        assertEquals("请开启定位,获取当前位置信息", latestToast());
        assertFalse(clockIn.findViewById(R.id.tv_locate).isShown());
    }

    private static Intent card() {
        // A minimal work detail, holding only the ids the punch card sends.
        WorkEntity.WorkDetailEntity item = new WorkEntity.WorkDetailEntity();
        item.id = 1;
        item.order_id = 3;
        item.worktype_id = 31;
        return new Intent(app(), DKaDetailActivity.class).putExtra("bean", item);
    }

    private static View cardRow(DKaDetailActivity card) {
        settle("today's row", () -> row(card) != null);
        return row(card);
    }

    @Test
    public void todaysPunchCardLeadsEachButtonWhereItsStateSays() {
        // At 08:30 the shift has not started, so the upper button clocks in and the lower one
        // offers an early-leave punch.
        server.attendance.clock = LocalTime.of(8, 30);
        DKaDetailActivity morning = launch(DKaDetailActivity.class, card());
        View row = cardRow(morning);
        assertEquals(TODAY.toString(), text(morning, R.id.timeView1));
        assertEquals("09:00", text(row, R.id.time1));
        assertEquals("待打卡", text(row, R.id.sTipView));
        assertEquals("上班打卡", text(row, R.id.sTextView));
        click(row.findViewById(R.id.sTextView));
        Intent clockIn = shadowOf(morning).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), clockIn.getComponent().getClassName());
        // operateType true with no type extra is an ordinary clock-in.
        assertTrue(clockIn.getBooleanExtra("operateType", false) && !clockIn.hasExtra("type"));
        assertEquals("早退打卡", text(row, R.id.xTextView));
        click(row.findViewById(R.id.xTextView));
        // The lower button starts clock-in with operateType false.
        assertFalse(shadowOf(morning).getNextStartedActivity().getBooleanExtra("operateType", true));

        // At 20:30 the upper button turns into a make-up punch, and the lower one asks for
        // confirmation before a late punch.
        server.attendance.clock = LocalTime.of(20, 30);
        DKaDetailActivity evening = launch(DKaDetailActivity.class, card());
        row = cardRow(evening);
        assertEquals("补卡", text(row, R.id.sTextView));
        click(row.findViewById(R.id.sTextView));
        Intent reClock = shadowOf(evening).getNextStartedActivity();
        assertEquals(ReClockInActivity.class.getName(), reClock.getComponent().getClassName());
        assertTrue(reClock.hasExtra("dataOne") && reClock.getBooleanExtra("operateType", false));
        assertEquals("异常打卡", text(row, R.id.xTextView));
        click(row.findViewById(R.id.xTextView));
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals("您已过下班打卡时间 是否继续打卡", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent late = shadowOf(evening).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), late.getComponent().getClassName());
        // The late punch is sent with type 10.
        assertEquals(10, late.getIntExtra("type", 0));
    }

    @Test
    public void makeUpPunchNeedsAReasonAndATimeThenIsPending() {
        CalendarActivity calendar = calendar(1);
        // Two days back carries the early-leave tag and no hours, so the top offers a make-up
        // punch.
        View cell = openDay(calendar, TODAY.minusDays(2), "0H");
        assertEquals("退", text(cell, R.id.tv_tag));
        assertEquals("补卡", text(calendar, R.id.tv_state_top));
        click(calendar.findViewById(R.id.tv_state_top));
        ReClockInActivity reClock = follow(calendar, ReClockInActivity.class);
        ViewGroup reasons = reClock.findViewById(R.id.flowLayout);
        // Four reasons load from the server; the form checks the reason first, then the time.
        settle("the reasons", () -> reasons.getChildCount() == 4);
        click(reClock.findViewById(R.id.tv_next));
        assertEquals("请选择补卡原因", latestToast());
        click(reasons.getChildAt(0));
        click(reClock.findViewById(R.id.tv_next));
        // Sending with a reason but no time shows rlView, and imageView closes it.
        assertTrue(reClock.findViewById(R.id.rlView).isShown());
        click(reClock.findViewById(R.id.imageView));
        assertFalse(reClock.findViewById(R.id.rlView).isShown());

        click(reClock.findViewById(R.id.selectTimeLl));
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        // Wheels 2 and 3 are hour and minute, so 9 and 5 give 09:05.
        wheels.get(2).setValue(9);
        wheels.get(3).setValue(5);
        clickText(picker.getWindow().getDecorView(), "确定");
        // Only the time part is checked, since the date before it depends on the day.
        assertTrue(text(reClock, R.id.timeTextView).endsWith(" 09:05"));
        type(reClock, R.id.et_, "路上堵车");
        click(reClock.findViewById(R.id.tv_next));
        settle("the result", reClock::isFinishing);
        assertEquals("补卡申请成功", text(follow(reClock, ReClockInResultActivity.class), R.id.tv_state));

        // After the make-up request the calendar's top shows the pending state.
        settle("the pending make-up in the day list", () -> "审批中".equals(text(calendar, R.id.tv_state_top)));
        click(calendar.findViewById(R.id.tv2));
        ClockInDetailActivity detail = follow(calendar, ClockInDetailActivity.class);
        settle("the day's row", () -> row(detail) != null);
        assertEquals("补卡理由：忘记打卡", text(row(detail), R.id.tv_locate_top));
        // the 下班 half left early and is not pending: its own status colours its tag red
        assertEquals(R.drawable.shape_circle_solid_red, shadowOf(row(detail).findViewById(R.id.h_tag).getBackground()).getCreatedFromResId());
    }

    @Test
    public void punchDetailShowsTheDaysPhotosAndOpensThemBig() {
        CalendarActivity calendar = calendar(1);
        openDay(calendar, TODAY.minusDays(5), "9.2H");
        click(calendar.findViewById(R.id.tv2));
        ClockInDetailActivity detail = follow(calendar, ClockInDetailActivity.class);
        assertEquals("仓库分拣", text(detail, R.id.tv_name));
        settle("the day's row", () -> row(detail) != null);
        View row = row(detail);
        // Both halves of the day show their scheduled time and punched state.
        assertEquals("上班时间 09:00  丨  已打卡", text(row, R.id.tv_time_top));
        assertEquals("已在考勤范围内：北京市通州区马驹桥物流园", text(row, R.id.tv_locate_top));
        assertEquals("下班时间18:00  丨  已打卡", text(row, R.id.tv_time));
        assertFalse(row.findViewById(R.id.iv_1).isShown());
        click(row.findViewById(R.id.iv_top1));
        BigImageActivity big = follow(detail, BigImageActivity.class);
        settle("the big image", () -> row(big) != null);
        // Photo URLs are the server root followed by the stored relative path.
        assertEquals(server.root() + "files/start1.png", big.getIntent().getStringArrayListExtra("images").get(0));
    }

    private static void submitLeave(WorkAskForLeaveActivity leave) {
        click(leave.findViewById(R.id.tv_next));
        // Sending first asks for confirmation, and the positive button goes on.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickDay(Activity activity, int field, LocalDate date) {
        click(activity.findViewById(field));
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        // Wheel 0 is the month counted from 0 and wheel 1 the day of month; the year is left as it
        // is, so picked dates must stay in the current year.
        wheels.get(0).setValue(date.getMonthValue() - 1);
        wheels.get(1).setValue(date.getDayOfMonth());
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    @Test
    public void leaveChecksEachFieldThenShowsOnItsDays() throws Exception {
        WorkAskForLeaveActivity leave = launch(WorkAskForLeaveActivity.class,
                new Intent(app(), WorkAskForLeaveActivity.class).putExtra("data", work(1)));
        RecyclerView slots = leave.findViewById(R.id.recyclerView_time);
        RecyclerView reasons = leave.findViewById(R.id.recyclerView);
        // One time slot and four reasons must load before the form's checks can be reached.
        settle("the slots and reasons", () -> slots.getChildCount() == 1 && reasons.getChildCount() == 4);
        assertEquals("09:00-18:00", text(slots.getChildAt(0), R.id.textView));
        submitLeave(leave);
        assertEquals("请选择开始时间", latestToast());
        // three days within this month and the order, as the picker's wheels move one field at a time
        LocalDate from = TODAY.getDayOfMonth() + 4 <= TODAY.lengthOfMonth() ? TODAY.plusDays(2) : TODAY.minusDays(4);
        pickDay(leave, R.id.tv_start_time, from);
        submitLeave(leave);
        assertEquals("请选择结束时间", latestToast());
        // An end before the start is rejected at once with a toast.
        pickDay(leave, R.id.tv_end_time, from.minusDays(1));
        assertEquals("结束时间不得小于开始时间", latestToast());
        // The end is set first, so the later start, one day on, never passes it; the leave then
        // covers from + 1 to from + 2.
        pickDay(leave, R.id.tv_end_time, from.plusDays(2));
        pickDay(leave, R.id.tv_start_time, from.plusDays(1));
        // The day count shown, compared later with the leave_long the server received.
        String shown = text(leave, R.id.tv_count);
        submitLeave(leave);
        assertEquals("请选择请假原因", latestToast());
        // Reason index 1; the server stores its text, which the calendar later shows as the leave
        // reason.
        click(reasons.getChildAt(1).findViewById(R.id.tv_content));
        submitLeave(leave);
        assertEquals("请选择请假时间段", latestToast());
        click(slots.getChildAt(0));
        type(leave, R.id.et_desc, "回家");
        addPhoto(leave, 0);
        addPhoto(leave, 1);
        // The first send fails with the network error and one photo is removed; the send after it
        // succeeds with one image.
        failsThenFirstPhotoRemoved(leave, "apply/add", () -> submitLeave(leave));
        submitLeave(leave);
        settle("the result", leave::isFinishing);
        follow(leave, WorkAskForLeaveResultActivity.class);
        JsonObject sent = server.attendance.leaves.get(0).getAsJsonObject();
        assertEquals("共" + sent.get("leave_long").getAsString() + "天", shown);
        // A single uploaded path with no comma, because one photo was left.
        assertTrue(sent.get("images").getAsString().matches("/files/[^,]+"));

        CalendarActivity calendar = calendar(1);
        // A day inside the leave shows the leave tag and the pending state.
        assertEquals("假", text(openDay(calendar, from.plusDays(1), "0H"), R.id.tv_tag));
        assertEquals("审批中", text(calendar, R.id.tv_state_top));
        assertEquals("请假理由:家中有事", text(calendar, R.id.tv_locate_top));
    }

    @Test
    public void evaluationNeedsAReasonThenIsPublished() throws Exception {
        WorkEvaluateActivity evaluate = launch(WorkEvaluateActivity.class,
                new Intent(app(), WorkEvaluateActivity.class).putExtra("data", work(2)));
        RecyclerView reasons = evaluate.findViewById(R.id.recyclerView);
        // The employer name and the six reasons both load from the server.
        settle("the employer and reasons", () -> "星光文化".equals(text(evaluate, R.id.tv_name)) && reasons.getChildCount() == 6);
        assertEquals("北京市西城区金融街", text(evaluate, R.id.tv_locate));
        click(evaluate.findViewById(R.id.tv_publish));
        assertEquals("请选择评价内容", latestToast());
        click(reasons.getChildAt(0).findViewById(R.id.tv_content));
        // star4 gives a score of 4.
        click(evaluate.findViewById(R.id.star4));
        type(evaluate, R.id.et_desc, "结算很快");
        addPhoto(evaluate, 0);
        addPhoto(evaluate, 1);
        // Checking this box sends is_hidden as "1".
        click(evaluate.findViewById(R.id.checkbox));
        failsThenFirstPhotoRemoved(evaluate, "work/addevaluate", () -> click(evaluate.findViewById(R.id.tv_publish)));
        click(evaluate.findViewById(R.id.tv_publish));
        // Waits for an AlertDialog, since another dialog, such as a loading one, may be the latest
        // first.
        settle("the success dialog", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog done = (AlertDialog) latestDialog();
        assertEquals("评价成功!", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(evaluate.isFinishing());

        JsonObject evaluation = server.attendance.evaluations.get(0).getAsJsonObject();
        assertEquals("结算及时", evaluation.get("evaluate").getAsString());
        assertEquals(4, evaluation.get("score").getAsInt());
        assertEquals("1", evaluation.get("is_hidden").getAsString());
        assertTrue(evaluation.get("evaluate_images").getAsString().matches("/files/[^,]+"));
        // The work order itself is marked as evaluated.
        assertEquals("1", server.attendance.work(2).get("is_evaluate").getAsString());
    }

    /**
     * Sends the form with no reason chosen, so each caller first sees the missing-reason toast;
     * the type extra selects cancel (0) or appeal (1).
     */
    private static WorkDetailOperateActivity operate(int type) {
        WorkDetailOperateActivity operate = launch(WorkDetailOperateActivity.class,
                new Intent(app(), WorkDetailOperateActivity.class).putExtra("data", work(1)).putExtra("type", type));
        RecyclerView reasons = operate.findViewById(R.id.recyclerView);
        settle("the reasons", () -> reasons.getChildCount() == 4);
        click(operate.findViewById(R.id.tv_confirm));
        // The positive button of the confirmation dialog submits the form.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return operate;
    }

    private static void confirm(WorkDetailOperateActivity operate, int reason) {
        click(((RecyclerView) operate.findViewById(R.id.recyclerView)).getChildAt(reason).findViewById(R.id.tv_content));
        type(operate, R.id.et_desc, "说明");
        click(operate.findViewById(R.id.tv_confirm));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The screen finishes once the server accepts the request.
        settle("the request is sent", operate::isFinishing);
    }

    @Test
    public void cancelAndAppealNeedAReasonThenAreSent() {
        WorkDetailOperateActivity cancel = operate(0);
        assertEquals("\u8bf7\u9009\u62e9\u53d6\u6d88\u8ba2\u5355\u7406\u7531", latestToast());
        confirm(cancel, 1);
        assertEquals("\u7533\u8bf7\u6210\u529f\uff0c\u5f85\u4f01\u4e1a\u5ba1\u6838", latestToast());
        // Reason index 1 is stored as its text.
        assertEquals("临时有事", server.attendance.cancels.get(0).getAsJsonObject().get("reason").getAsString());

        WorkDetailOperateActivity appeal = operate(1);
        assertEquals("\u8bf7\u9009\u62e9\u7533\u8ff0\u7406\u7531", latestToast());
        confirm(appeal, 0);
        assertEquals("\u7533\u8ff0\u6210\u529f", latestToast());
        // The appeal carries the employer id from work order 1.
        assertEquals("103", server.attendance.appeals.get(0).getAsJsonObject().get("com_user_id").getAsString());
    }

    /** Binds the list's item at that position into the view holder of its first row, as a scrolled list reuses it. */
    private static View rebind(RecyclerView list, int position) {
        // Rebinding the first row's holder to another position does what a scrolled list does when
        // it reuses a row; bindViewHolder runs the adapter's bind for that position.
        View first = list.getChildAt(0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(first), position);
        return first;
    }

    @Test
    public void reasonRowsReusedForAnotherReasonShowAndStoreItsOwnChoice() {
        WorkEvaluateActivity evaluate = launch(WorkEvaluateActivity.class,
                new Intent(app(), WorkEvaluateActivity.class).putExtra("data", work(2)));
        RecyclerView reasons = evaluate.findViewById(R.id.recyclerView);
        settle("the reasons", () -> reasons.getChildCount() == 6);
        click(reasons.getChildAt(0).findViewById(R.id.tv_content));
        View reused = rebind(reasons, 1).findViewById(R.id.tv_content);
        // Item 1 was never chosen, so the reused view must not keep item 0's selected state.
        assertFalse(reused.isSelected());
        click(reused);
        // The click stores the choice on item 1's entity.
        assertTrue(((ReasonEntity) ((BaseQuickAdapter) reasons.getAdapter()).getData().get(1)).isSelected);

        WorkDetailOperateActivity cancel = operate(0);
        RecyclerView list = cancel.findViewById(R.id.recyclerView);
        click(list.getChildAt(0).findViewById(R.id.tv_content));
        assertFalse(rebind(list, 1).findViewById(R.id.tv_content).isSelected());
        confirm(cancel, 0);
        // confirm clicks the first child, now bound to item 1, so items 0 and 1 are both sent,
        // joined by a comma in list order.
        assertEquals("时间冲突,临时有事", server.attendance.cancels.get(0).getAsJsonObject().get("reason").getAsString());
    }

    /** The day's record as the calendar screen loads it. */
    private static SignTrackEntity record(CalendarActivity calendar, LocalDate date, String mark) {
        openDay(calendar, date, mark);
        // The first record of the day list, which openDay's wait has already matched to the date.
        return (SignTrackEntity) ((BaseQuickAdapter) ((RecyclerView) calendar.findViewById(R.id.recyclerView)).getAdapter()).getData().get(0);
    }

    @Test
    public void punchRowsShowOnlyTheirOwnRecord() {
        CalendarActivity calendar = calendar(1);
        SignTrackEntity today = record(calendar, TODAY, "休息");
        SignTrackEntity missed = record(calendar, TODAY.minusDays(3), "0H");
        SignTrackEntity normal = record(calendar, TODAY.minusDays(5), "9.2H");
        // a late punch whose record comes without the scheduled time shows the punch without the minutes
        record(calendar, TODAY.minusDays(4), "8.7H").u_time = null;
        // The record four days back just had its u_time cleared; notifying row 0 rebinds it
        // without the scheduled time.
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        days.getAdapter().notifyItemChanged(0);
        settle("the row again", () -> !days.isLayoutRequested() && row(calendar) != null);
        // The punch time shows and the location line hides.
        assertEquals("09:20", text(row(calendar), R.id.tv_time_top));
        assertFalse(row(calendar).findViewById(R.id.tv_locate_top).isShown());

        click(calendar.findViewById(R.id.tv2));
        ClockInDetailActivity detail = follow(calendar, ClockInDetailActivity.class);
        settle("the day's row", () -> row(detail) != null);
        assertTrue(row(detail).findViewById(R.id.iv_top3).isShown());
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        ((BaseQuickAdapter) rows.getAdapter()).getData().addAll(Arrays.asList(normal, today, missed));
        // The three earlier records are added to the detail list so each can be bound into the
        // first row in turn.
        View row = rebind(rows, 1);
        // The normal day bound into the reused row shows only its own photo, and the previous
        // record's extra photos are hidden.
        assertTrue(row.findViewById(R.id.iv_top1).isShown());
        assertFalse(row.findViewById(R.id.iv_top2).isShown() || row.findViewById(R.id.iv_top3).isShown());
        // Today's unpunched start reads as waiting, and the missed day's end as not punched.
        assertEquals("上班时间 09:00  丨  待打卡", text(rebind(rows, 2), R.id.tv_time_top));
        assertEquals("下班时间18:00  丨  未打卡", text(rebind(rows, 3), R.id.tv_time));
    }
}
