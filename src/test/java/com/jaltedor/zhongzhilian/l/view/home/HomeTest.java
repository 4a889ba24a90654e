/*
 * Exercises the home tab against a simulated GPS fix and the test backend: locating, the map
 * camera and markers, company data, the week and month rank lists, the city chooser with its side
 * letter bar, the jump to the order tab, the unread-chat dot and a partial permission grant. The
 * static helpers are also used by other tests. fixAt and locationOff drive the shadow
 * LocationManager. fragment, tab and rankList find fragments by class through the activity's
 * manager and the home fragment's child manager. map reads a declared field of the map object by
 * reflection. locationResults subscribes to the app's bus before launch, so locations posted
 * during start-up are collected.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.delegate.CityListAdapter;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.message.ChatActivityTest;
import com.jaltedor.zhongzhilian.l.view.message.MessageNewActivity;
import com.jaltedor.zhongzhilian.l.view.order.OrderFragment;
import com.jaltedor.zhongzhilian.l.widget.SideLetterBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: location, map, home data, ranks, city, orders, messages. */
public class HomeTest extends AppTest {

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The phone's GPS gives this fix. */
    public static void fixAt(double latitude, double longitude) {
        // The fix is stamped with the current time. The GPS provider is enabled before
        // simulateLocation, so a listener on GPS can receive the fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).simulateLocation(fix);
    }

    static void locationOff() {
        // Turning off both GPS and network is the state in which the tests below expect the home
        // tab's settings dialog and the chooser's failed locate.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** The fragment of that class among the fragments of the manager. */
    static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> type) {
        // Returns the first match in list order, so a subclass of type also matches. If nothing
        // matches, the test fails instead of getting null.
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the main screen's tab of that class. */
    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Only fragments added to the activity's own manager are searched. Nested pages need the
        // home fragment's child manager, as rankList does.
        return fragment(main.getSupportFragmentManager().getFragments(), type).getView();
    }

    static View home(MainActivity main) {
        return tab(main, Home1Fragment.class);
    }

    /** The location results the home tab posts on the app's bus. */
    static List<LocationResultEvent> locationResults() {
        List<LocationResultEvent> results = new ArrayList<>();
        // Callers subscribe before launch so the list sees the posts made while the activity
        // starts. The subscription stays open for the rest of the test.
        RxBus.getDefault().toObservable(LocationResultEvent.class).subscribe(results::add);
        return results;
    }

    static void returnResult(Activity parent, Activity child) {
        // The child must have finished. Its start intent, result code and result intent go to the
        // parent as a returned result. The main looper is then drained so the parent's follow-up
        // work runs before the next assertion.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose view holds the text. */
    static View row(ViewGroup list, int id, String text) {
        // Only rows attached as children are searched, so the wanted row must already be scrolled
        // into view. The matching text view itself is returned, which is what a click needs.
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(id);
            if (name != null && ((TextView) name).getText().toString().equals(text)) {
                return name;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A finger put on the side letter bar at the letter's place. */
    static void touchLetter(SideLetterBar bar, int index) {
        // The bar height is split into 28 equal bands and the touch lands mid-band. For example,
        // index 20 on a 560 px bar gives y = 20.5 * 560 / 28 = 410. The tests expect index 20 to
        // show S and index 5 to reach D.
        float y = (index + 0.5f) * bar.getHeight() / 28;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x = 5. Idling the main looper lets the overlay update and
        // the list scroll that the touch causes run.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A field the map stand-in keeps (named after the SDK's getter). */
    static Object map(View home, String name) throws Exception {
        Object map = ((MapView) home.findViewById(R.id.mapview)).getMap();
        // getDeclaredField sees only fields declared on the exact runtime class, so a name
        // declared in a superclass throws NoSuchFieldException.
        Field field = map.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(map);
    }

    /** The name on the first row of the home tab's rank page of that class. */
    static String firstRanked(MainActivity main, Class<? extends Fragment> page) {
        return text(rankList(main, page).getChildAt(0), R.id.tv_name);
    }

    /** The list of the home tab's rank page of that class. */
    static RecyclerView rankList(MainActivity main, Class<? extends Fragment> page) {
        Fragment home = fragment(main.getSupportFragmentManager().getFragments(), Home1Fragment.class);
        // Rank pages sit in the home fragment's child manager, so the lookup goes two levels deep
        // before taking the page's recyclerView.
        return fragment(home.getChildFragmentManager().getFragments(), page).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theFixLocatesTheMapAndLoadsTheHomeData() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        // The camera target must equal this fix to within 1e-6. The zoom is compared with a delta
        // of 0, so it must be exactly 15.
        fixAt(39.9035, 116.3975);
        MainActivity main = launch(MainActivity.class);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).length() > 0);
        assertEquals("北京", text(home, R.id.tv_location));
        CameraPosition camera = (CameraPosition) map(home, "cameraPosition");
        assertEquals(39.9035, camera.target.latitude, 1e-6);
        assertEquals(116.3975, camera.target.longitude, 1e-6);
        assertEquals(15, camera.zoom, 0);
        // Six markers are expected on the map for this fix's home data.
        assertEquals(6, ((List<?>) map(home, "mapScreenMarkers")).size());
        assertEquals("优选超市", text(home, R.id.tv_company_name));
        assertEquals("北京市朝阳区建国路88号", text(home, R.id.tv_company_location));
        assertEquals("李师傅", firstRanked(main, HomeWeekRankFragment.class));
        // The tab layout's first child is the strip of tab views. Tapping its second tab must move
        // the rank pager to page 1, the month list.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("张师傅", firstRanked(main, HomeMonthRankFragment.class));
    }

    @Test
    public void withoutAFixTheCityIsBeijingAndTheDefaultLocationIsPosted() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        // GPS is on but no location is simulated, so no fix arrives. Idling 30 seconds of
        // main-looper time lets the locate end and post exactly one fallback location, compared
        // with a delta of 0.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<LocationResultEvent> results = locationResults();
        MainActivity main = launch(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("北京", text(home(main), R.id.tv_location));
        assertEquals(1, results.size());
        assertEquals(116.2317, results.get(0).longitude, 0);
        assertEquals(39.5427, results.get(0).latitude, 0);
    }

    @Test
    public void withLocationOffTheDialogOffersTheSettingsAndLocatesOnReturn() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        locationOff();
        MainActivity main = launch(MainActivity.class);
        AlertDialog tip = null;
        // Keeping the last AlertDialog among all shown dialogs skips dialogs of other types shown
        // at launch.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                tip = (AlertDialog) dialog;
            }
        }
        assertTrue("the tip shows", tip != null && tip.isShowing());
        click(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The fix is placed before the settings screen returns. Even with RESULT_CANCELED, the
        // return alone must start a locate that finds Shanghai.
        fixAt(31.2400, 121.4903);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).equals("申城会展"));
        assertEquals("上海", text(home, R.id.tv_location));
    }

    @Test
    public void locationGrantedWhenTheHomeTabAsksLocatesOnce() throws Exception {
        loginAs("13800138000", "123456");
        // No grantAllPermissions here, so the home tab's own permission request is answered.
        // Granting it must post exactly one location.
        fixAt(39.9035, 116.3975);
        List<LocationResultEvent> results = locationResults();
        MainActivity main = launch(MainActivity.class);
        answerPermissions(main, true);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).equals("优选超市"));
        assertEquals(1, results.size());
    }

    @Test
    public void aChosenCityMovesTheMapAndReloadsTheHomeData() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        fixAt(39.9035, 116.3975);
        MainActivity main = launch(MainActivity.class);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).equals("优选超市"));

        click(home.findViewById(R.id.iv_down));
        ChooseCityActivity chooser = follow(main, ChooseCityActivity.class);
        ListView list = chooser.findViewById(R.id.listview_all_city);
        waitFor("the located city", () -> text(list.getChildAt(0), R.id.tv_located_city).equals("北京"));
        // Index 20 must show the S overlay and scroll the list so its first visible row is the
        // adapter's S position, where 山东 is expected first.
        touchLetter(chooser.findViewById(R.id.letterBar), 20);
        assertEquals("S", text(chooser.getWindow().getDecorView(), R.id.tv_letter_overlay));
        int s = ((CityListAdapter) list.getAdapter()).getLetterPosition("S");
        waitFor("the S cities", () -> list.getFirstVisiblePosition() == s);
        assertEquals("山东", text(list.getChildAt(0), R.id.tv_name));
        click(row(list, R.id.tv_name, "上海"));
        // Passing the chosen city back must update the location label, reload the home data and
        // move the camera to that city's coordinates.
        returnResult(main, chooser);

        assertEquals("上海", text(home, R.id.tv_location));
        waitFor("the home data of the city", () -> text(home, R.id.tv_company_name).equals("申城会展"));
        CameraPosition camera = (CameraPosition) map(home, "cameraPosition");
        assertEquals(31.240018, camera.target.latitude, 1e-6);
        assertEquals(121.490317, camera.target.longitude, 1e-6);

        // A second choice, through letter D, must move the camera again, so the update is not
        // limited to the first return.
        click(home.findViewById(R.id.iv_down));
        ChooseCityActivity again = follow(main, ChooseCityActivity.class);
        ListView cities = again.findViewById(R.id.listview_all_city);
        touchLetter(again.findViewById(R.id.letterBar), 5);
        int d = ((CityListAdapter) cities.getAdapter()).getLetterPosition("D");
        waitFor("the D cities", () -> cities.getFirstVisiblePosition() == d);
        click(row(cities, R.id.tv_name, "大连"));
        returnResult(main, again);
        assertEquals("大连", text(home, R.id.tv_location));
        camera = (CameraPosition) map(home, "cameraPosition");
        assertEquals(38.921908, camera.target.latitude, 1e-6);
        assertEquals(121.643072, camera.target.longitude, 1e-6);
    }

    @Test
    public void aFailedLocateInTheCityChooserLocatesAgainWhenTapped() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        locationOff();
        ChooseCityActivity chooser = launch(ChooseCityActivity.class);
        ListView list = chooser.findViewById(R.id.listview_all_city);
        // Launched on its own with location off, the located-city row must report a failed locate.
        waitFor("the failed locate", () -> text(list.getChildAt(0), R.id.tv_located_city).startsWith("定位失败"));
        fixAt(39.9035, 116.3975);
        // Tapping the failed row must keep the chooser open and locate again with the new fix,
        // instead of returning a choice.
        click(list.getChildAt(0).findViewById(R.id.tv_located_city));
        assertFalse(chooser.isFinishing());
        waitFor("the located city", () -> text(list.getChildAt(0), R.id.tv_located_city).equals("北京"));
    }

    @Test
    public void takeOrdersSwitchesToTheOrderTabWithTheLocatedCity() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        fixAt(31.2400, 121.4903);
        MainActivity main = launch(MainActivity.class);
        View home = home(main);
        waitFor("the home data", () -> text(home, R.id.tv_company_name).equals("申城会展"));
        // Take-orders must select page 1 and hand the located city to the order tab's location
        // label.
        click(home.findViewById(R.id.tv_take_order));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_order).isSelected());
        assertEquals("上海", text(tab(main, OrderFragment.class), R.id.tv_location));
    }

    @Test
    public void unreadChatShowsTheDotUntilTheMessageCentreOpens() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        // Logs the chat client in and delivers one text before launch, so the home tab starts with
        // an unread message. The finally block marks all conversations read so later tests start
        // with none unread.
        ChatActivityTest.loginChat("hx1");
        EMClient.getInstance().chatManager().deliverTextMessage("hx101", "明天还缺装卸工吗");
        try {
            MainActivity main = launch(MainActivity.class);
            View home = home(main);
            waitFor("the unread dot", () -> home.findViewById(R.id.tv_red_point).isShown());
            click(home.findViewById(R.id.iv_message));
            assertEquals(MessageNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(home.findViewById(R.id.tv_red_point).isShown());
        } finally {
            EMClient.getInstance().chatManager().markAllConversationsAsRead();
        }
    }

    @Test
    public void rankRowsReusedBelowTheTopThreeShowTheirNumberAndNoBadge() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        fixAt(39.9035, 116.3975);
        MainActivity main = launch(MainActivity.class);
        waitFor("the home data", () -> text(home(main), R.id.tv_company_name).length() > 0);
        for (Class<? extends Fragment> page : Arrays.asList(HomeWeekRankFragment.class, HomeMonthRankFragment.class)) {
            RecyclerView list = rankList(main, page);
            View top = list.getChildAt(0);
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(top), 3);
            assertEquals("4", text(top, R.id.tv_rank));
            assertTrue(top.findViewById(R.id.iv_rank).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void locationPartlyGrantedOnlyOffersTheSettings() throws Exception {
        loginAs("13800138000", "123456");
        fixAt(39.9035, 116.3975);
        List<LocationResultEvent> results = locationResults();
        MainActivity main = launch(MainActivity.class);
        Intent prompt = shadowOf(main).getNextStartedActivityForResult().intent;
        // Only the first requested permission is granted. In the results array, 0 is
        // PERMISSION_GRANTED and -1 is PERMISSION_DENIED. A partial grant must post no location
        // and must leave a dialog asking for the permissions in settings.
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app()).grantPermissions(names[0]);
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, -1}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(results.isEmpty());
        assertEquals("请前往设置中心给予权限", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
