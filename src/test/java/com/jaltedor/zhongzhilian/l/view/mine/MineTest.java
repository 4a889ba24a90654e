/*
 * Tests the mine tab, the profile editor, identity verification and the evaluation list against
 * the test backend. Because these tests change user data, each one stops the shared server, starts
 * a private one, points the Retrofit client at it, and stops it afterwards. openMineTab logs in,
 * opens main and selects the tab; pickImage answers the content picker with a generated PNG;
 * alertMessage reads the latest dialog's text. The tests combine these helpers to make edits, then
 * reopen a screen to check what the server kept.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.mine.invitedlist.InvitedListActivity;
import com.jaltedor.zhongzhilian.l.view.mine.resume.ResumeActivity;
import com.jaltedor.zhongzhilian.l.view.mine.setting.SettingActivity;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletActivity;
import com.jaltedor.zhongzhilian.l.widget.Small1StarView;
import com.jaltedor.zhongzhilian.l.widget.SmallStarView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the profile, identity and evaluation screens, against the backend stand-in.
 * These tests change users' data, so each has a backend of its own that later tests don't see.
 */
public class MineTest extends AppTest {

    @Before
    public void ownBackend() throws Exception {
        // The server the base class started is stopped first, and the new server's URL must be in
        // the client's base URL before any screen makes a request.
        server.stop();
        server = BackendServer.start();
        com.jaltedor.zhongzhilian.l.net.client.RetrofitClient.baseUrl = server.url();
    }

    @After
    public void dropBackend() {
        server.stop();
        server = null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in, opens main and its mine tab, and waits for the profile. */
    static Fragment openMineTab(String phone, String password) throws Exception {
        loginAs(phone, password);
        grantAllPermissions();
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        Fragment mine = null;
        // The loop keeps the last MineFragment among the manager's fragments; if there is none,
        // mine stays null and the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment;
            }
        }
        View root = mine.getView();
        assertTrue("the mine tab shows", root.isShown());
        // The balance field is empty until the server's profile answer is bound, so the wait keys
        // on it.
        waitFor("the profile", () -> !text(root, R.id.tv_balance).isEmpty());
        return mine;
    }

    /** Answers the image picker the screen started with a picked image file. */
    static void pickImage(Activity activity, String name) throws Exception {
        // The screen must have asked for content with ACTION_GET_CONTENT. The answer carries a
        // file URI to a 40 by 30 PNG written to the cache directory under the given name.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK and the URI to the activity as if the picker had
        // returned them.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static String alertMessage() {
        // Reads the standard message view of the latest dialog.
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEachEntry() throws Exception {
        Fragment mine = openMineTab("13800138000", "123456");
        View root = mine.getView();
        assertEquals("张师傅", text(root, R.id.tv_avatar));
        assertEquals("班组长", text(root, R.id.tv_character));
        assertEquals("13800138000", text(root, R.id.tv_number));
        assertEquals(4, ((SmallStarView) root.findViewById(R.id.ratingbar)).getScore());
        assertEquals("洁美家政", text(root, R.id.tv_company));
        assertEquals("1260.00", text(root, R.id.tv_balance));
        assertEquals("320.00", text(root, R.id.tv_zhuanzhang));
        assertEquals("80.00", text(root, R.id.tv_award));

        // entries and screens are parallel arrays: each click must start the screen at the same
        // index, which is read from the fragment's activity as its recorded next intent.
        int[] entries = {R.id.ll_edit, R.id.iv_wallet, R.id.tv_resume, R.id.iv_authentication, R.id.tv_evaluate,
                R.id.ll_invited, R.id.ll_service, R.id.ll_setting};
        Class<?>[] screens = {UserInfoActivity.class, WalletActivity.class, ResumeActivity.class, AuthenticationActivity.class,
                EvaluateActivity.class, InvitedListActivity.class, ServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(root.findViewById(entries[i]));
            Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void editedNicknameAndAvatarAreWhatTheTabShowsNext() throws Exception {
        Fragment mine = openMineTab("13900139000", "abc123");
        String oldAvatar = SettingUtils.getAvatar();
        click(mine.getView().findViewById(R.id.ll_edit));
        UserInfoActivity info = follow(mine.getActivity(), UserInfoActivity.class);
        // The nickname field fills only when the profile request answers, hence the wait.
        waitFor("the profile", () -> text(info.getWindow().getDecorView(), R.id.et_nickname).equals("李师傅"));
        assertEquals("13900139000", text(info.getWindow().getDecorView(), R.id.et_account));

        type(info, R.id.et_nickname, "李大强");
        click(info.findViewById(R.id.ll_avatar));
        // The avatar row starts the image picker, and pickImage answers it at once.
        pickImage(info, "avatar.png");
        click(info.findViewById(R.id.tv_next));
        // The saved notice is an AlertDialog, and its positive button closes the editor.
        waitFor("the saved notice", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("个人信息保存成功!", alertMessage());
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(info.isFinishing());

        // The tab shows the new nickname once it reloads after the editor closes. The stored
        // avatar is now a URL under the server's files path, and it differs from the one before.
        waitFor("the tab reloads", () -> text(mine.getView(), R.id.tv_avatar).equals("李大强"));
        assertTrue(SettingUtils.getAvatar().startsWith(server.root() + "files/"));
        assertFalse(SettingUtils.getAvatar().equals(oldAvatar));
    }

    @Test
    public void unbindingTheCompanySubmitsAndLeavesNoCompany() throws Exception {
        loginAs("13900139000", "abc123");
        UserInfoActivity info = launch(UserInfoActivity.class);
        waitFor("the company", () -> info.findViewById(R.id.ll_bind_company).isShown());
        assertEquals("顺达物流", text(info.getWindow().getDecorView(), R.id.tv_company));

        // The bind button opens a dialog showing the bound company, department and position. Its
        // next button opens a second confirming dialog, whose positive button submits the unbind.
        click(info.findViewById(R.id.tv_bind));
        View dialog = latestDialog().getWindow().getDecorView();
        assertEquals("顺达物流", text(dialog, R.id.tv_company_name));
        assertEquals("仓储部", text(dialog, R.id.tv_department));
        assertEquals("分拣员", text(dialog, R.id.tv_position));
        click(dialog.findViewById(R.id.tv_next));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the unbind", () -> "解绑申请提交成功!".equals(latestToast()));
        // After the success toast, the first dialog is no longer shown.
        assertFalse(dialog.isShown());

        // A fresh editor reads the profile again: the bind button is disabled and the company row
        // is hidden.
        UserInfoActivity again = launch(UserInfoActivity.class);
        waitFor("the profile", () -> !text(again.getWindow().getDecorView(), R.id.et_account).isEmpty());
        assertFalse(again.findViewById(R.id.tv_bind).isEnabled());
        assertFalse(again.findViewById(R.id.ll_bind_company).isShown());
    }

    @Test
    public void refusedIdentityRecordShowsAndIsSubmittedAgain() throws Exception {
        loginAs("13900139000", "abc123");
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        View root = auth.getWindow().getDecorView();
        // This user's seeded record was refused; it shows a remark and the earlier name and ID
        // number.
        waitFor("the record", () -> text(root, R.id.tv_status).equals("未通过"));
        assertEquals("身份证照片模糊，请重新上传", text(root, R.id.tv_remarks));
        assertEquals("李强", text(root, R.id.et_name));
        assertEquals("310115199003034567", text(root, R.id.et_identity));

        // Resubmitting without changes puts the record under review and hides both the submit
        // button and the remark.
        click(auth.findViewById(R.id.tv_next));
        waitFor("the submitted record", () -> text(root, R.id.tv_status).equals("审核中"));
        assertEquals("认证信息提交成功!", latestToast());
        assertFalse(auth.findViewById(R.id.tv_next).isShown());
        assertFalse(auth.findViewById(R.id.tv_remarks).isShown());
    }

    @Test
    public void identityNeedsEachFieldAndSubmitsTheTwoPhotos() throws Exception {
        loginAs("13600136000", "wang123");
        grantAllPermissions();
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        View root = auth.getWindow().getDecorView();
        waitFor("no record", () -> text(root, R.id.tv_status).equals("未认证"));
        // The refusals come in field order. Each click fails on the first missing field, and the
        // loop then fills that field, so the next click meets the next refusal. For i 2 and 3, the
        // front and back photo views start the picker and pickImage answers it.
        String[] refusals = {"请输入真实姓名", "请输入身份证号", "请上传身份证正面照", "请上传身份证反面照"};
        for (int i = 0; i < refusals.length; i++) {
            click(auth.findViewById(R.id.tv_next));
            assertEquals(refusals[i], latestToast());
            if (i == 0) {
                type(auth, R.id.et_name, "王刚");
            } else if (i == 1) {
                type(auth, R.id.et_identity, "110101198805051234");
            } else {
                click(auth.findViewById(i == 2 ? R.id.iv_front : R.id.iv_back));
                pickImage(auth, i == 2 ? "front.png" : "back.png");
            }
        }
        // With all four fields set, the submit goes through; the record comes back under review
        // with the name field disabled.
        click(auth.findViewById(R.id.tv_next));
        waitFor("the submitted record", () -> text(root, R.id.tv_status).equals("审核中"));
        assertEquals("王刚", text(root, R.id.et_name));
        assertFalse(root.findViewById(R.id.et_name).isEnabled());
    }

    @Test
    public void evaluationsShowTheScoreAndTheList() throws Exception {
        loginAs("13800138000", "123456");
        EvaluateActivity evaluate = launch(EvaluateActivity.class);
        View root = evaluate.getWindow().getDecorView();
        RecyclerView list = evaluate.findViewById(R.id.recyclerView);
        // The wait needs three items in the adapter and rows laid out, because the checks read row
        // views.
        waitFor("the evaluations", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals("张师傅", text(root, R.id.tv_user));
        assertEquals(4, ((Small1StarView) evaluate.findViewById(R.id.star_view)).getScore());
        // The header shows an integer score twice, as stars and as text, along with the total
        // count.
        assertEquals("4分", text(root, R.id.tv_score));
        assertEquals("共3条评价", text(root, R.id.tv_total));
        // Row 0 is the newest evaluation.
        View newest = list.getChildAt(0);
        assertEquals("洁美家政", text(newest, R.id.tv_user));
        assertEquals("2024-06-16", text(newest, R.id.tv_date));
        assertEquals(4, ((SmallStarView) newest.findViewById(R.id.star_view)).getScore());
        assertEquals("干活利索，沟通顺畅", text(newest, R.id.tv_desc));
    }
}
