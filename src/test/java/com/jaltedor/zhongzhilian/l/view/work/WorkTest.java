package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's jobs, from the main screen, against the backend stand-in. */
public class WorkTest extends AppTest {

    private static final LocalDate TODAY = LocalDate.now();

    /** The attendance seed, and the order square's applications as seeded (others' tests change them). */
    @Before
    public void loggedIn() throws Exception {
        server.attendance.reset();
        JsonArray applies = server.order.applies;
        while (applies.size() > 0) {
            applies.remove(0);
        }
        applies.addAll(server.data("orders.json").getAsJsonArray("applies"));
        loginAs("13800138000", "123456");
    }

    /** Runs the main looper, frames included, until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The main screen on its work tab. */
    private static WorkFragment workTab() {
        MainActivity main = launch(MainActivity.class);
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
        return (calendar.getCurrentDate() == null ? TODAY
                : calendar.getCurrentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate()).withDayOfMonth(1);
    }

    /** Moves the calendar to the date's month with its arrows and waits for the day's mark. */
    private static void showDay(CalendarView calendar, LocalDate date, String mark) {
        while (!shownMonth(calendar).equals(date.withDayOfMonth(1))) {
            boolean forward = shownMonth(calendar).isBefore(date);
            click(calendar.findViewById(forward ? R.id.iv_month_right : R.id.iv_month_left));
        }
        settle(mark + " on " + date, () -> mark.equals(mark(calendar, date.getDayOfMonth())));
    }

    /** Punches work 1 (running) in and out today, so today's mark is "8.5H". */
    private static void punchedToday() {
        for (JsonElement element : server.attendance.days) {
            JsonObject day = element.getAsJsonObject();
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
        punchedToday();
        WorkFragment tab = workTab();
        View view = tab.getView();
        assertEquals("张师傅", text(view, R.id.nameTextView));
        CalendarView calendar = view.findViewById(R.id.calendar);
        TextView month = calendar.findViewById(R.id.tvYear);
        settle("today's mark", () -> "8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));
        click(calendar.findViewById(R.id.iv_month_right));
        settle("next month's marks", () -> !"8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));
        click(calendar.findViewById(R.id.iv_year_left));
        assertEquals(TODAY.plusMonths(1).minusYears(1).getYear() + "年" + TODAY.plusMonths(1).getMonthValue() + "月",
                month.getText().toString());

        click(month);
        Dialog picker = latestDialog();
        wheels(picker.getWindow().getDecorView()).get(0).setValue(TODAY.getMonthValue() - 1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月", month.getText().toString());
        settle("today's mark again", () -> "8.5H".equals(mark(calendar, TODAY.getDayOfMonth())));

        ViewPager pager = view.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        clickText(view.findViewById(R.id.tab_layout), "全部");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(view.findViewById(R.id.tv_wait).isSelected());
    }
}
