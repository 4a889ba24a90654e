/*
 * Drives the splash screen through its start path: the agreement dialog (declined, its policy
 * link, agreed), the permission prompt, the start-page pager on a first start, and the direct
 * jumps to login or main. Each test seeds the stored "is_agree_protect", "is_first_install" and
 * "token" values before launching, because those values choose the route the splash takes. The
 * last test points the network client at a port with no listener, so the start-page request fails.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.dialog.ProtocolDialog;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.login.NewLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: agreement, start pages and the returning user. */
public class StartTest extends AppTest {

    /**
     * Checks type and visibility before the cast, so a splash that skipped the agreement fails
     * with a readable message rather than a ClassCastException.
     */
    private ProtocolDialog protocolDialog() {
        assertTrue("the protocol dialog shows", latestDialog() instanceof ProtocolDialog && latestDialog().isShowing());
        return (ProtocolDialog) latestDialog();
    }

    @Test
    public void decliningTheAgreementClosesTheSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        click(protocolDialog().findViewById(R.id.dont_agree));
        assertTrue(splash.isFinishing());
        assertFalse(SettingUtils.isAgreeProtect());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        SplashActivity splash = launch(SplashActivity.class);
        TextView agreement = protocolDialog().findViewById(R.id.agreement);
        Spanned text = (Spanned) agreement.getText();
        // The first clickable span in the agreement text is taken as the privacy link. It must
        // start WebViewActivity with the policy page in its "url" extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-host.example/arction.html?type=2", web.getStringExtra("url"));
    }

    @Test
    public void agreeingStoresItAndARefusedPermissionOffersTheSettings() {
        SplashActivity splash = launch(SplashActivity.class);
        click(protocolDialog().findViewById(R.id.ensureId));
        assertTrue(SettingUtils.isAgreeProtect());
        // the permission prompt is refused
        answerPermissions(splash, false);
        // After the refusal, the newest dialog is an AlertDialog. Its positive button must open
        // this app's page in the system settings.
        android.support.v7.app.AlertDialog tip = (android.support.v7.app.AlertDialog) latestDialog();
        click(tip.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void firstStartShowsOnePagePerImageAndTheLastGoesOnToLogin() {
        // The agreement is stored but "is_first_install" is left unset, so the splash shows start
        // pages and starts no activity by itself.
        SPUtils.getInstance().put("is_agree_protect", true);
        grantAllPermissions();
        SplashActivity splash = launch(SplashActivity.class);
        ViewPager pager = splash.findViewById(R.id.vp);
        // The adapter is still null until the start-page request answers, so the test polls for
        // it. The test data gives three pages.
        waitFor("start pages", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue("nothing starts by itself on the first start", shadowOf(splash).getNextStartedActivity() == null);
        // Jumping without animation to index 2, the last page. Its image is clicked only once it
        // is shown.
        pager.setCurrentItem(2, false);
        waitFor("last page", () -> pager.findViewById(R.id.iv3) != null && pager.findViewById(R.id.iv3).isShown());
        click(pager.findViewById(R.id.iv3));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test must go straight to login with no pages.
        SplashActivity later = launch(SplashActivity.class);
        assertEquals("later starts go straight on", NewLoginActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningUserGoesStraightToMain() {
        SPUtils.getInstance().put("is_agree_protect", true);
        SPUtils.getInstance().put("is_first_install", false);
        SPUtils.getInstance().put("token", "stored-token");
        grantAllPermissions();
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartWithoutStartPagesGoesOnToLogin() {
        grantAllPermissions();
        // no backend answers, so there are no start pages
        RetrofitClient.baseUrl = "http://127.0.0.1:1/api/v1/";
        // Dropping the cached client makes the next request build a client with the new base URL.
        RetrofitClient.SingletonHolder.clearInstance();
        SplashActivity splash = launch(SplashActivity.class);
        // Here the agreement is not stored, so the failed request (seen as a toast) comes first
        // and the dialog is answered afterwards. Agreeing then leads to login.
        waitFor("the failed request", () -> latestToast() != null);
        click(protocolDialog().findViewById(R.id.ensureId));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // agreed before the request fails
        SPUtils.getInstance().put("is_first_install", true);
        // The opposite order: with the agreement stored, the failed request itself must lead to
        // login, seen as the splash finishing.
        SplashActivity again = launch(SplashActivity.class);
        waitFor("the login screen", again::isFinishing);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
