/*
 * Base of the app tests. Before each test it points RetrofitClient at the shared BackendServer and
 * resets app-wide statics. Its helpers drive the main looper, launch and follow activities, click,
 * type, answer permission prompts, log in, swap backend handlers and read toasts and dialogs.
 * launch, click and answerPermissions idle the main looper after acting so posted work has run
 * before a test checks anything. waitFor adds polling for work that ends on other threads.
 */
package com.jaltedor.zhongzhilian.l;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.RxBus;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the backend stand-in on 127.0.0.1.
 * App-wide singletons outlive one test in the shared sandbox, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server serves every test that sees this class; startBackend starts it only
     * while it is still null.
     */
    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        RetrofitClient.baseUrl = server.url();
        RetrofitClient.getInstance(app());
        RetrofitClient.SingletonHolder.clearInstance();
        ((Map<?, ?>) staticField(SPUtils.class, "SP_UTILS_MAP")).clear();
        // Nulling sDefault, like clearing the SPUtils map above, drops state an earlier test left
        // in a static field.
        setStatic(RxBus.class, "sDefault", null);
    }

    /**
     * Reads a static field by reflection whatever its visibility; the null receiver is what makes
     * get read the static value.
     */
    protected static Object staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while requests go to the backend. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 seconds and idles the main looper before each check, so
        // callbacks posted from network threads run. Past the deadline the assertion fails with
        // the given description.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, and the
        // idle then runs what those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent it returns, so each started intent is
        // followed at most once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent() + ", not " + expected.getSimpleName(),
                next.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, next);
    }

    protected static void click(View view) {
        assertTrue("view is not shown", view.isShown());
        // As a user scrolls to a control: the scrolling parents bring it in, then it must be in the window.
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect visible = new android.graphics.Rect();
        // getGlobalVisibleRect returns false or an empty rect for a view that is scrolled out or
        // clipped, which fails the click just as a user could not tap it.
        assertTrue("view is not within the visible area of its window: " + view, view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        // performClick runs the click handling directly and dispatches no touch events.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, so text watchers fire but no key or editor action is sent.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, whether plain or in a custom view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom-view toast keeps its text in a child view, so the first TextView found there is
        // used before the plain text is asked for.
        if (toast.getView() != null) {
            TextView text = findText(toast.getView());
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Searches depth-first in child order and returns the first TextView met; EditText and Button
     * count as well, since they subclass TextView.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void grantAllPermissions() {
        // Grants every permission PermissionHelper lists, so checks for those permissions pass.
        shadowOf(app()).grantPermissions(com.jaltedor.zhongzhilian.l.helper.PermissionHelper.getAllPermission());
    }

    /** Answers the system permission prompt that the activity is showing. */
    protected static void answerPermissions(Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no permission prompt", prompt != null);
        // The prompt intent carries the requested names. Results use 0 for granted and -1 for
        // denied, the values of PERMISSION_GRANTED and PERMISSION_DENIED, one per name in the same
        // order.
        String[] names = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, granted ? 0 : -1);
        // Granted permissions are also recorded on the application so later checkSelfPermission
        // calls agree with the answer.
        if (granted) {
            shadowOf(app()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in against the backend stand-in as the login screen does and stores the result, so a
     * test can start from a logged-in app. Returns the token.
     */
    protected static String loginAs(String phone, String password) throws Exception {
        // The reply's data member is parsed with Gson into LoginResEntity and passed to
        // SaveAfterLogin.
        String reply = post("user/login", "type=tem&phone=" + phone + "&password=" + password);
        com.jaltedor.zhongzhilian.l.entity.LoginResEntity login = new com.google.gson.Gson().fromJson(
                new com.google.gson.JsonParser().parse(reply).getAsJsonObject().get("data"), com.jaltedor.zhongzhilian.l.entity.LoginResEntity.class);
        com.jaltedor.zhongzhilian.l.utils.SettingUtils.SaveAfterLogin(login);
        // These two flags are stored with the login so code reading them sees agreement given and
        // not a first install.
        SPUtils.getInstance().put("is_agree_protect", true);
        SPUtils.getInstance().put("is_first_install", false);
        return login.getUserinfo().token;
    }

    /** Runs the step while the backend answers the path with the handler given, then as before. */
    protected static void answering(String path, BackendServer.Handler handler, Runnable step) {
        // The previous handler, possibly null, is restored in finally, so a failing step does not
        // leave the route changed for later tests.
        BackendServer.Handler before = server.handler(path);
        server.route(path, handler);
        try {
            step.run();
        } finally {
            server.route(path, before);
        }
    }

    /** Posts a form to the backend as another device would and returns the reply. */
    protected static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as its body, and an error
        // status makes getInputStream throw IOException.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(readAllBytes(connection.getInputStream()), "UTF-8");
    }

    /**
     * Copies 8 KB chunks until read reports the end of the stream.
     */
    private static byte[] readAllBytes(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Returns the dialog Robolectric recorded last, which may already be dismissed.
     */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
