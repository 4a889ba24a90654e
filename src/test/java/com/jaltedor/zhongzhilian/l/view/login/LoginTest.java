/*
 * Drives the login screen through Robolectric against the test backend: each test launches the
 * activity, types into its fields and clicks, then reads toasts, view state and the saved
 * settings. The SMS path checks its form in a fixed order (phone, then phone format, then
 * agreement) before it submits. The password path goes through passwordLogin, which only fills and
 * submits, so each caller waits for the outcome itself. Steps that need the server poll with
 * waitFor because replies arrive asynchronously, while pure form checks are asserted right after
 * the click.
 */
package com.jaltedor.zhongzhilian.l.view.login;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by SMS code and by password against the backend stand-in. */
public class LoginTest extends AppTest {

    @Test
    public void smsCodeLoginChecksTheFormThenOpensMain() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        // Submitting an empty form must toast the phone prompt first; after that, a seven-digit
        // number fails the format check when a code is requested.
        click(login.findViewById(R.id.stateTextView));
        assertEquals("请输入手机号", latestToast());
        type(login, R.id.phoneEdit, "1380013");
        click(login.findViewById(R.id.codeText));
        assertEquals("请输入正确手机号", latestToast());

        String phone = "13700137000";
        type(login, R.id.phoneEdit, phone);
        click(login.findViewById(R.id.codeText));
        // The code request is asynchronous, so the test polls for the success toast; the code
        // button then shows a countdown label that starts with the retry prefix.
        waitFor("the code is sent", () -> "验证码发送成功".equals(latestToast()));
        TextView codeText = login.findViewById(R.id.codeText);
        assertTrue(codeText.getText().toString().startsWith("重新获取("));

        // The backend records the last code it sent to each phone, so the test can type the real
        // code.
        type(login, R.id.codeEdit, server.start.lastCode(phone));
        // The invitation-code row stays hidden until its toggle is clicked.
        click(login.findViewById(R.id.yCodeDoLl));
        assertTrue(login.findViewById(R.id.yCodeLl).isShown());
        type(login, R.id.yCodeEdit, "ZZL001");
        // With every field filled, the unticked agreement is the only check left, so submit is
        // refused until the box is ticked.
        click(login.findViewById(R.id.stateTextView));
        assertEquals("请先同意隐私协议", latestToast());

        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        click(login.findViewById(R.id.stateTextView));
        // On success the login screen starts main and finishes; getNextStartedActivity reads the
        // intent Robolectric recorded, and the settings must now hold the logged-in state and this
        // phone.
        waitFor("main opens", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SettingUtils.isLogin());
        assertEquals(phone, SettingUtils.getPhone());
    }

    /** Opens login, switches to the password form and submits the phone and password, the agreement ticked. */
    public static NewLoginActivity passwordLogin(String phone, String password) {
        // Nothing here waits for the server's answer; callers poll for the toast or for the screen
        // finishing.
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login.findViewById(R.id.textPwd));
        type(login, R.id.nameEdit, phone);
        type(login, R.id.pwdEdit, password);
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        click(login.findViewById(R.id.stateTextView));
        return login;
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenLogsIn() {
        NewLoginActivity login = passwordLogin("13800138000", "wrong");
        // A wrong password leaves the password form shown, keeps the screen open and stores no
        // login.
        assertTrue(login.findViewById(R.id.pwdLl).isShown());
        waitFor("the refusal", () -> "密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SettingUtils.isLogin());

        // The retry reuses the same screen; only the password field changes.
        type(login, R.id.pwdEdit, "123456");
        click(login.findViewById(R.id.stateTextView));
        waitFor("main opens", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张师傅", SettingUtils.getNickName());
    }

    @Test
    public void passwordEyeTogglesAndTheAgreementOpensItsPage() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login.findViewById(R.id.textPwd));
        EditText pwd = login.findViewById(R.id.pwdEdit);
        // The eye switches the field to the visible-password input type, and a second click
        // switches it back to text plus password; the two asserts check both states in that order.
        click(login.findViewById(R.id.qieView));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(login.findViewById(R.id.qieView));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        // The agreement link starts the web view screen; the test follows that intent and checks
        // the address the web view loaded.
        click(login.findViewById(R.id.xyTextView));
        WebViewActivity web = follow(login, WebViewActivity.class);
        assertEquals("http://www.company.example/arction.html?type=2", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPasswordWithFormCharactersLogsIn() {
        // The password holds characters that have a meaning in a form-encoded body (&, =, + and
        // %), and they must reach the backend intact for the login to succeed.
        NewLoginActivity login = passwordLogin("13400134000", "liu&1=2+3%");
        // The wait ends on either outcome, so a refusal fails at the next assertion instead of
        // running until the wait times out.
        waitFor("the answer", () -> login.isFinishing() || "密码错误".equals(latestToast()));
        assertEquals("登录成功", latestToast());
        assertEquals("刘师傅", SettingUtils.getNickName());
    }
}
