/*
 * Drives the resume editor and the screens it opens: the work-year and education pickers, the
 * work-type chooser, the city chooser and the project editor. Each edit is saved with the next
 * button, which finishes the screen, and a fresh launch then checks what the server returned.
 * Child screens are followed from their starting intent, and returnResult hands their result back
 * to the resume. Rows are read through item, which idles the main looper so the adapter has laid
 * them out. Pickers are turned by pick, which finds the visible NumberPickers in the latest
 * dialog.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume and the screens it opens, against the backend stand-in. User 1's seeded resume is
 * only read; the edits are made as user 2.
 */
public class ResumeTest extends AppTest {

    @Test
    public void resumeOpensFilledFromTheServer() throws Exception {
        loginAs("13800138000", "123456");
        ResumeActivity resume = launch(ResumeActivity.class);
        waitFor("the resume", () -> text(resume, R.id.et_name).equals("张伟"));
        // The two gender boxes act as a pair, and the seeded resume checks only the first.
        assertTrue(((CheckBox) resume.findViewById(R.id.checkbox_boy)).isChecked());
        assertFalse(((CheckBox) resume.findViewById(R.id.checkbox_girl)).isChecked());
        assertEquals("电工-高压电工", text(resume, R.id.et_work_type));
        assertEquals("32", text(resume, R.id.et_age));
        assertEquals("175", text(resume, R.id.et_height));
        assertEquals("中专", text(resume, R.id.et_education));
        assertEquals("北京海淀区中关村大街", text(resume, R.id.et_city));
        assertEquals("5-10年", text(resume, R.id.et_work_year));
        assertEquals("地铁站机电安装", text(item(resume, 0), R.id.tv_title));
    }

    @Test
    public void editsAreSavedAndReadBackWithWorkYearsAndEducation() throws Exception {
        loginAs("13900139000", "abc123");
        ResumeActivity resume = launch(ResumeActivity.class);
        type(resume, R.id.et_name, "李强");
        click(resume.findViewById(R.id.checkbox_boy));
        // Clicking the second box unchecks the first, so the two are exclusive.
        click(resume.findViewById(R.id.checkbox_girl));
        assertFalse(((CheckBox) resume.findViewById(R.id.checkbox_boy)).isChecked());
        type(resume, R.id.et_age, "28");
        type(resume, R.id.et_height, "168");

        click(resume.findViewById(R.id.ll_experience));
        View dialog = latestDialog().getWindow().getDecorView();
        // Confirming before a row is chosen is refused with a toast.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请选择工作年限", latestToast());
        RecyclerView years = dialog.findViewById(R.id.recyclerView);
        // Row 2 of the years list gives the label the field then shows.
        click(item(years, 2));
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(latestDialog().isShowing());
        assertEquals("3-5年", text(resume, R.id.et_work_year));

        click(resume.findViewById(R.id.et_education));
        waitFor("the education picker", () -> latestDialog().isShowing() && !wheels().isEmpty());
        // pick(1, 1) turns the first two visible wheels to 1 each and confirms; the field then
        // shows the education label for that choice.
        pick(1, 1);
        assertEquals("本科", text(resume, R.id.et_education));

        click(resume.findViewById(R.id.tv_next));
        waitFor("the save", resume::isFinishing);
        assertEquals("保存成功", latestToast());

        ResumeActivity again = launch(ResumeActivity.class);
        waitFor("the saved resume", () -> text(again, R.id.et_name).equals("李强"));
        // The reload shows every edited field as saved, the gender included.
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_girl)).isChecked());
        assertEquals("28", text(again, R.id.et_age));
        assertEquals("168", text(again, R.id.et_height));
        assertEquals("3-5年", text(again, R.id.et_work_year));
        assertEquals("本科", text(again, R.id.et_education));
    }

    @Test
    public void workTypesAreChosenPerCategoryAndKeptWithTheResume() throws Exception {
        loginAs("13900139000", "abc123");
        ResumeActivity resume = launch(ResumeActivity.class);
        click(resume.findViewById(R.id.ll_work_type));
        ResumeWorkTypeChooseActivity types = follow(resume, ResumeWorkTypeChooseActivity.class);
        RecyclerView left = types.findViewById(R.id.recyclerViewLeft);
        RecyclerView right = types.findViewById(R.id.recyclerViewRight);
        // The left list holds four categories, and the right list starts with the first category's
        // types.
        waitFor("the work types", () -> left.getAdapter().getItemCount() == 4);
        assertEquals("电工-高压电工", text(item(right, 0), R.id.tv));
        // Confirming with nothing checked is refused.
        click(types.findViewById(R.id.tv_right));
        assertEquals("请选择工种", latestToast());

        // Checks are kept per category. A type in category 0 and one in category 2 stay checked,
        // and a type checked and then unchecked in category 2 leaves no trace. A category row is
        // checked when any of its types is, so category 1 stays unchecked.
        click(item(right, 0));
        assertTrue(((CheckBox) item(right, 0).findViewById(R.id.checkbox)).isChecked());
        click(item(left, 2));
        assertEquals("普工-包装工", text(item(right, 0), R.id.tv));
        click(item(right, 0));
        click(item(right, 2));
        click(item(right, 2));
        assertFalse(((CheckBox) item(right, 2).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) item(left, 0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) item(left, 1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) item(left, 2).findViewById(R.id.checkbox)).isChecked());
        click(types.findViewById(R.id.tv_right));
        returnResult(resume, types);
        // The chooser returns the checked types joined by commas, in category order.
        assertEquals("电工-高压电工,普工-包装工", text(resume, R.id.et_work_type));

        click(resume.findViewById(R.id.tv_next));
        waitFor("the save", resume::isFinishing);
        ResumeActivity again = launch(ResumeActivity.class);
        waitFor("the saved work types", () -> text(again, R.id.et_work_type).equals("电工-高压电工,普工-包装工"));
    }

    @Test
    public void cityChooserLocatesSearchesAndReturnsTheAddress() throws Exception {
        loginAs("13900139000", "abc123");
        grantAllPermissions();
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled with a location near central Beijing before launch, so the
        // chooser locates at once.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9035);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);

        ResumeActivity resume = launch(ResumeActivity.class);
        click(resume.findViewById(R.id.ll_city));
        ResumeLiveCityChooseActivity city = follow(resume, ResumeLiveCityChooseActivity.class);
        RecyclerView places = city.findViewById(R.id.recyclerView);
        // Once located, the header shows the city and the address, and the list shows three nearby
        // places.
        waitFor("nearby places", () -> places.getAdapter().getItemCount() > 0);
        assertEquals("北京", text(city, R.id.tv_location));
        assertEquals("北京市东城区东长安街天安门广场", text(city, R.id.tv_locate));
        assertEquals("附近地址", text(city, R.id.tv_desc));
        assertEquals("天安门广场", text(item(places, 0), R.id.tv_company));
        assertEquals(3, places.getAdapter().getItemCount());
        // Next with no place picked is refused.
        click(city.findViewById(R.id.tv_next));
        assertEquals("请选择地址", latestToast());

        // A search replaces the nearby list with its results and changes the label above the list.
        type(city, R.id.et_search, "西站");
        click(city.findViewById(R.id.iv_search));
        waitFor("the search", () -> text(city, R.id.tv_desc).equals("搜索结果"));
        assertEquals(1, places.getAdapter().getItemCount());
        assertEquals("北京西站", text(item(places, 0), R.id.tv_company));

        // The location label opens a three-wheel region picker. pick(2, 1, 0) turns the wheels and
        // confirms, and the list then reloads with places near the chosen city.
        click(city.findViewById(R.id.tv_location));
        pick(2, 1, 0);
        assertEquals("深圳市", text(city, R.id.tv_location));
        waitFor("places near the city", () -> text(item(places, 0), R.id.tv_company).equals("深圳市民中心"));
        click(item(places, 0));
        click(city.findViewById(R.id.tv_next));
        returnResult(resume, city);
        // The returned address is the city name followed by the place's full address.
        assertEquals("深圳市广东省深圳市福田区福中三路市民中心", text(resume, R.id.et_city));
    }

    @Test
    public void cityChooserWithoutAFixShowsBeijingAndReturnsNoLocation() throws Exception {
        loginAs("13900139000", "abc123");
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off there is no location. The chooser falls back to Beijing, shows a
        // failure text and enables the locate-again control, and clicking the label leaves the
        // screen open.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ResumeLiveCityChooseActivity city = launch(ResumeLiveCityChooseActivity.class);
        RecyclerView places = city.findViewById(R.id.recyclerView);
        waitFor("places near Beijing", () -> places.getAdapter().getItemCount() > 0);
        assertEquals("北京", text(city, R.id.tv_location));
        assertEquals("定位失败", text(city, R.id.tv_locate));
        assertEquals("天安门广场", text(item(places, 0), R.id.tv_company));
        assertTrue(city.findViewById(R.id.tv_locate_again).isEnabled());
        click(city.findViewById(R.id.tv_locate));
        assertFalse(city.isFinishing());
    }

    @Test
    public void projectsAreCheckedAddedEditedAndSaved() throws Exception {
        loginAs("13900139000", "abc123");
        ResumeActivity resume = launch(ResumeActivity.class);
        RecyclerView projects = resume.findViewById(R.id.recyclerView);
        // The count is taken before adding so the new project's position is known: it is appended
        // at index count.
        int count = projects.getAdapter().getItemCount();
        click(resume.findViewById(R.id.tv_add));
        ResumeProjectAddActivity add = follow(resume, ResumeProjectAddActivity.class);
        View save = add.findViewById(R.id.tv_right);
        // The editor validates in this order: name, start time, end time, description. Each save
        // click meets the first one missing.
        click(save);
        assertEquals("请输入项目名称", latestToast());
        type(add, R.id.et_name, "厂房钢结构焊接");
        click(save);
        assertEquals("请选择开始时间", latestToast());
        click(add.findViewById(R.id.tv_start_time));
        // The month wheel's value is one less than the month shown: 2 shows as 03, and later 5
        // shows as 06.
        pick(2020, 2);
        assertEquals("2020-03", text(add, R.id.tv_start_time));
        click(save);
        assertEquals("请选择结束时间", latestToast());
        click(add.findViewById(R.id.tv_end_time));
        // An end earlier than the start is refused with a toast, and the end is then picked again.
        pick(2019, 5);
        assertEquals("结束时间必须大于开始时间", latestToast());
        click(add.findViewById(R.id.tv_end_time));
        pick(2021, 5);
        assertEquals("2021-06", text(add, R.id.tv_end_time));
        click(save);
        assertEquals("请输入项目描述", latestToast());
        type(add, R.id.et_desc, "负责钢梁焊接");
        click(save);
        returnResult(resume, add);
        assertEquals(count + 1, projects.getAdapter().getItemCount());
        // The list row shows the range with dots and a day after each month; the day is not set by
        // the test, so the pattern accepts any two digits.
        assertTrue(text(item(projects, count), R.id.tv_time).matches("2020\\.03\\.\\d\\d-2021\\.06\\.\\d\\d"));

        // Clicking the row opens the same editor filled with the project, with the start in the
        // dotted form.
        click(item(projects, count));
        ResumeProjectAddActivity edit = follow(resume, ResumeProjectAddActivity.class);
        assertEquals("厂房钢结构焊接", text(edit, R.id.et_name));
        assertTrue(text(edit, R.id.tv_start_time).startsWith("2020.03."));
        type(edit, R.id.et_name, "厂房钢结构焊接二期");
        click(edit.findViewById(R.id.tv_right));
        returnResult(resume, edit);
        // Editing replaces the row in place; it adds none.
        assertEquals(count + 1, projects.getAdapter().getItemCount());
        assertEquals("厂房钢结构焊接二期", text(item(projects, count), R.id.tv_title));

        click(resume.findViewById(R.id.tv_next));
        waitFor("the save", resume::isFinishing);
        ResumeActivity again = launch(ResumeActivity.class);
        RecyclerView saved = again.findViewById(R.id.recyclerView);
        waitFor("the saved projects", () -> saved.getAdapter().getItemCount() == count + 1);
        assertEquals("厂房钢结构焊接二期", text(item(saved, count), R.id.tv_title));
        assertEquals("负责钢梁焊接", text(item(saved, count), R.id.tv_desc));
    }

    @Test
    public void aProjectKeptWithOnlyItsStartOpensWithTheEndToChoose() throws Exception {
        // loginAs returns the token the backend issued, which is used here to post straight to the
        // API.
        String token = loginAs("13600136000", "wang123");
        // a resume saved from another device, its project's date a start and a dash
        post("userresume/add", "token=" + token + "&ralename=" + URLEncoder.encode("王刚", "UTF-8"));
        post("userresume/projectadd", "token=" + token + "&project_list=" + URLEncoder.encode(
                "[{\"title\":\"仓库货架安装\",\"project_date\":\"2019.03.01-\",\"describe\":\"负责货架组装\"}]", "UTF-8"));
        ResumeActivity resume = launch(ResumeActivity.class);
        RecyclerView projects = resume.findViewById(R.id.recyclerView);
        waitFor("the project", () -> projects.getAdapter().getItemCount() == 1);
        click(item(projects, 0));
        ResumeProjectAddActivity edit = follow(resume, ResumeProjectAddActivity.class);
        // A stored start with a trailing dash and no end opens with that start and with the end
        // field showing its prompt.
        assertEquals("2019.03.01", text(edit, R.id.tv_start_time));
        assertEquals("请选择结束时间", text(edit, R.id.tv_end_time));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View item(Activity activity, int position) {
        // Reads the list with the default recycler id on the given screen.
        return item((RecyclerView) activity.findViewById(R.id.recyclerView), position);
    }

    /** The row at the position, once the list is laid out on the screen. */
    private static View item(RecyclerView list, int position) {
        // Idling runs the pending layout. findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, so asking for such a row throws here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // The child must already be finishing. Its result code and intent, as Robolectric recorded
        // them, reach the parent as the answer to the child's own intent, and idling lets the
        // parent bind that result.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown wheels of the picker on screen. */
    private static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(latestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    /**
     * A depth-first walk that keeps visible NumberPickers in layout order and does not descend
     * into a picker.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            if (view.getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Turns the picker's shown wheels, first to last, to the values, as a finger does, and confirms. */
    private static void pick(int... values) throws Exception {
        // setValue alone does not notify the value-change listener, so the listener is read from
        // NumberPicker's private field by reflection and called with the old and new values.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < values.length; i++) {
            // The wheels are collected anew on each turn, so index i counts only the wheels
            // visible after the earlier turns.
            NumberPicker wheel = wheels().get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, values[i]);
        }
        View root = latestDialog().getWindow().getDecorView();
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its label text in the dialog, and the first match is
        // clicked.
        root.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(confirm.get(0));
    }
}
