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

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltedor.zhongzhilian.l.entity.SignTrackEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance jobs of a granted work order, through their screens against the backend stand-in. */
public class AttendanceTest extends AppTest {

    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void loggedInWithAFix() throws Exception {
        server.attendance.reset();
        loginAs("13800138000", "123456");
        grantAllPermissions();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.905113);
        fix.setLongitude(116.401427);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper, frames included, until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The work order as the work detail screen has it when it opens the attendance screens. */
    private static WorkDetailOutEntity work(int id) {
        return BackendServer.GSON.fromJson(server.attendance.work(id), WorkDetailOutEntity.class);
    }

    private static CalendarActivity calendar(int workId) {
        return launch(CalendarActivity.class, new Intent(app(), CalendarActivity.class).putExtra("data", work(workId)));
    }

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

    private static void clickText(View root, String text) {
        settle("\"" + text + "\" is shown", () -> find(root, text) != null);
        click(find(root, text));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first row of the screen's list. */
    private static View row(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /** The grid cell of a day of the month the calendar shows. */
    private static View dayCell(Activity calendar, int day) {
        GridView grid = calendar.findViewById(R.id.gvDate);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE && text(cell, R.id.tv_day).equals(String.valueOf(day))) {
                return cell;
            }
        }
        return null;
    }

    /** Moves the calendar to the date's month with its arrows, waits for the marks, taps the day. */
    private static View openDay(CalendarActivity calendar, LocalDate date, String mark) {
        CalendarView view = calendar.findViewById(R.id.calendar);
        LocalDate shown = view.getCurrentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
        while (!shown.equals(date.withDayOfMonth(1))) {
            boolean forward = shown.isBefore(date);
            click(calendar.findViewById(forward ? R.id.iv_month_right : R.id.iv_month_left));
            shown = shown.plusMonths(forward ? 1 : -1);
        }
        settle("the mark of " + date, () -> dayCell(calendar, date.getDayOfMonth()) != null
                && mark.equals(text(dayCell(calendar, date.getDayOfMonth()), R.id.tv_state)));
        View cell = dayCell(calendar, date.getDayOfMonth());
        click(cell);
        RecyclerView list = calendar.findViewById(R.id.recyclerView);
        List<?> days = ((BaseQuickAdapter) list.getAdapter()).getData();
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
        click(calendar.findViewById(R.id.iv_month_right));
        click(calendar.findViewById(R.id.iv_month_left));
        click(calendar.findViewById(R.id.iv_year_right));
        assertEquals((start.getYear() + 1) + "年" + start.getMonthValue() + "月", month.getText().toString());
        click(month);
        Dialog picker = latestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView());
        wheels.get(1).setValue(0);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals(TODAY.getYear() + "年1月", month.getText().toString());
    }

    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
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
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        File photo = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".png");
        Files.copy(new File(System.getProperty("basedir", "."), "stubs/server/files/avatar1.png").toPath(), photo.toPath());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clockInTakesTheFixAndAPhotoThenTheDayListShowsThePunch() throws Exception {
        server.attendance.clock = LocalTime.of(8, 40);
        CalendarActivity calendar = calendar(1);
        openDay(calendar, TODAY, "休息");
        assertEquals("待打卡", text(calendar, R.id.tv_state_top));
        click(calendar.findViewById(R.id.tv_state_top));
        ClockInActivity clockIn = follow(calendar, ClockInActivity.class);
        settle("the fix", () -> clockIn.findViewById(R.id.tv_locate).isShown());
        assertEquals("北京市东城区东长安街16号", text(clockIn, R.id.tv_locate));

        click(clockIn.findViewById(R.id.tv_next));
        assertEquals("请上传打卡照片", latestToast());
        settle("the photo slot", () -> clockIn.findViewById(R.id.iv) != null);
        click(clockIn.findViewById(R.id.iv));
        View sheet = latestDialog().getWindow().getDecorView();
        assertTrue(!sheet.findViewById(R.id.tv_choose).isShown());
        click(sheet.findViewById(R.id.tv_camera));
        answerPicture(clockIn, "android.media.action.IMAGE_CAPTURE");
        click(clockIn.findViewById(R.id.tv_next));
        settle("the result", clockIn::isFinishing);
        ClockInResultActivity result = follow(clockIn, ClockInResultActivity.class);
        assertEquals("签到成功", text(result, R.id.tv_state));
        settle("the punch in the day list", () -> "打卡正常".equals(text(calendar, R.id.tv_state_top)));
        assertEquals("08:40", text(calendar, R.id.tv_time_top));
        assertEquals("北京市东城区东长安街16号", text(calendar, R.id.tv_locate_top));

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
}
