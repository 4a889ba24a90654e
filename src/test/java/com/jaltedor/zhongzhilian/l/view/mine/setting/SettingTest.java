/*
 * Robolectric tests drive the settings screens end to end. Each test logs in through AppTest
 * helpers, then clicks and types into real activities and polls with waitFor until the server's
 * answer shows as a toast, a finishing screen or a dialog. The @Before step replaces the shared
 * server with a fresh BackendServer and points RetrofitClient.baseUrl at it, and @After stops it,
 * so password changes made here go no further than the test that made them. openWithCode is the
 * common way into both password editors: it opens the entry from SettingActivity, asks for the SMS
 * code, and types the code the server last issued for the logged-in phone.
 */
package com.jaltedor.zhongzhilian.l.view.mine.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.SplashActivity;
import com.jaltedor.zhongzhilian.l.view.login.LoginTest;
import com.jaltedor.zhongzhilian.l.view.login.NewLoginActivity;
import com.jaltedor.zhongzhilian.l.view.message.ChatActivityTest;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletActivity;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletBankCardsActivity;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletWithDrawActivity;

import backend.BackendServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the login and pay passwords and logging out, against the backend stand-in. These tests
 * change users' passwords, so each has a backend of its own that later tests don't see.
 */
public class SettingTest extends AppTest {

    @Before
    public void ownBackend() throws Exception {
        // The server already held in the field is stopped before a new one starts, so two servers
        // never run side by side.
        server.stop();
        server = BackendServer.start();
        // The base URL is set only after the new server starts, because its url is known only
        // then; requests built after this line go to this server.
        RetrofitClient.baseUrl = server.url();
    }

    @After
    public void dropBackend() {
        server.stop();
        // Clearing the field means a later use of this test's server throws a NullPointerException
        // instead of reaching a stopped server.
        server = null;
    }

    /**
     * Reads a view's text as a String; the cast throws ClassCastException if the id is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the settings entry and asks for the SMS code there. */
    static <T extends Activity> T openWithCode(int entry, Class<T> screen) {
        SettingActivity setting = launch(SettingActivity.class);
        click(setting.findViewById(entry));
        T edit = follow(setting, screen);
        click(edit.findViewById(R.id.tv_again));
        // The code is read only after the code-sent toast appears, because lastCode returns what
        // the server recorded when it sent the code.
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        // The code is looked up by SettingUtils.getPhone(), so it belongs to the phone of the
        // logged-in user.
        type(edit, R.id.et_code, server.start.lastCode(SettingUtils.getPhone()));
        return edit;
    }

    @Test
    public void newLoginPasswordIsTheOneLoginTakes() throws Exception {
        loginAs("13800138000", "123456");
        EditPswActivity edit = openWithCode(R.id.ll_edit_psw, EditPswActivity.class);
        assertEquals("13800138000", text(edit, R.id.tv_phone));
        type(edit, R.id.et_psw, "newpass88");
        type(edit, R.id.et_psw1, "newpass88");
        click(edit.findViewById(R.id.tv_next));
        // The change is asynchronous; the editor finishing is the sign that it succeeded.
        waitFor("the change", edit::isFinishing);
        assertEquals("修改成功！", latestToast());

        // The old password must be refused before the new one is accepted, which shows the server
        // really stored the change.
        NewLoginActivity login = LoginTest.passwordLogin("13800138000", "123456");
        waitFor("the refusal", () -> "密码错误".equals(latestToast()));
        type(login, R.id.pwdEdit, "newpass88");
        click(login.findViewById(R.id.stateTextView));
        waitFor("main opens", login::isFinishing);
    }

    @Test
    public void loginPasswordFormGivesEachChecksMessage() throws Exception {
        loginAs("13800138000", "123456");
        EditPswActivity edit = launch(EditPswActivity.class);
        // Each row is {code, new password, repeat, expected toast}. Each row fills one more field
        // than the one before, so each click trips the next check in order. For example, "abc12"
        // has five characters and fails the 6 to 20 length rule, while "abc123" passes it.
        String[][] steps = {{"", "", "", "请输入验证码"}, {"123", "", "", "验证码输入有误"}, {"1234", "", "", "请输入新密码"},
                {"1234", "abc12", "", "请输入6~20位的密码"}, {"1234", "abc123", "", "请再次输入新密码"},
                {"1234", "abc123", "abc124", "密码不一致"}};
        for (String[] step : steps) {
            type(edit, R.id.et_code, step[0]);
            type(edit, R.id.et_psw, step[1]);
            type(edit, R.id.et_psw1, step[2]);
            click(edit.findViewById(R.id.tv_next));
            assertEquals(step[3], latestToast());
        }
        // Every row is invalid, so the editor must still be open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void payPasswordSetHereIsTheOneTheWithdrawalTakes() throws Exception {
        loginAs("13900139000", "abc123");
        EditPayPswActivity edit = openWithCode(R.id.ll_edit_pay_psw, EditPayPswActivity.class);
        type(edit, R.id.et_psw, "13579");
        type(edit, R.id.et_psw1, "13579");
        click(edit.findViewById(R.id.tv_next));
        // The five-digit password is rejected with the six-digit message before any request is
        // made.
        assertEquals("请输入6位数字密码", latestToast());
        type(edit, R.id.et_psw, "135790");
        type(edit, R.id.et_psw1, "135790");
        click(edit.findViewById(R.id.tv_next));
        waitFor("the change", edit::isFinishing);
        assertEquals("修改成功！", latestToast());

        WalletActivity wallet = launch(WalletActivity.class);
        waitFor("the balance", () -> !text(wallet, R.id.tv_balance).isEmpty());
        click(wallet.findViewById(R.id.tv_withdraw));
        WalletWithDrawActivity withdraw = follow(wallet, WalletWithDrawActivity.class);
        type(withdraw, R.id.et_withdraw, "100");
        click(withdraw.findViewById(R.id.ll_bank_card));
        // The withdraw screen starts the card list for a result. The test launches the list with
        // that intent and hands its result back with receiveResult.
        ShadowActivity.IntentForResult choose = shadowOf(withdraw).getNextStartedActivityForResult();
        WalletBankCardsActivity cards = launch(WalletBankCardsActivity.class, choose.intent);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor("the cards", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_bank) != null);
        click(list.getChildAt(0));
        click(cards.findViewById(R.id.tv_next));
        shadowOf(withdraw).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());

        click(withdraw.findViewById(R.id.tv_next));
        ((TextView) latestDialog().findViewById(R.id.et_password)).setText("202020");
        // "202020" is the pay password in force before the change, and the server must now refuse
        // it.
        waitFor("the old one is refused", () -> "支付密码错误".equals(latestToast()));
        click(withdraw.findViewById(R.id.tv_next));
        ((TextView) latestDialog().findViewById(R.id.et_password)).setText("135790");
        // The pay-password dialog is also a Dialog, so success is checked as a showing AlertDialog
        // that carries the withdrawal message.
        waitFor("the withdrawal", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && "您已成功申请提现，1-3日到账，请注意查收！".equals(((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void logOutReturnsToLoginAndARestartOpensLogin() throws Exception {
        loginAs("13800138000", "123456");
        ChatActivityTest.loginChat("hx1");
        MainActivity main = launch(MainActivity.class);
        SettingActivity setting = launch(SettingActivity.class);
        click(setting.findViewById(R.id.tv_logout));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The clear-task flag is checked on the intent, and the main screen finishing is asserted
        // on its own.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
        assertTrue("the main screen closes too", main.isFinishing());
        // Logout must clear the local login state, the stored phone and the chat client's session.
        assertFalse(SettingUtils.isLogin());
        assertEquals("", SettingUtils.getPhone());
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        // With permissions granted and the user logged out, the splash screen must go on to the
        // login screen.
        grantAllPermissions();
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeCountdownStopsWhenTheScreenCloses() throws Exception {
        loginAs("13800138000", "123456");
        for (Class<? extends Activity> screen : Arrays.asList(EditPswActivity.class, EditPayPswActivity.class)) {
            // The controller is kept so the test can drive this screen through destroy.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity edit = controller.get();
            click(edit.findViewById(R.id.tv_again));
            // "60s" right after the click shows that the countdown started.
            waitFor("the countdown", () -> text(edit, R.id.tv_again).equals("60s"));
            controller.pause().stop().destroy();
            // The text is captured after destroy. Sleeping 1.5 s and idling the main looper would
            // run any pending tick, so text that has not changed shows the countdown stopped. The
            // screen name in the assertion tells which editor failed.
            String shown = text(edit, R.id.tv_again);
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getSimpleName(), shown, text(edit, R.id.tv_again));
        }
    }
}
