/*
 * Covers the invitation screens. The new invite screen fetches the code behind a loading dialog
 * and offers a share dialog that sends the register link, or shows a toast without a code. The
 * older invite screen lists peer records and shows the code with its picture, which can be saved
 * to a file or shared as a stream. The shared helper unwraps the system chooser to reach the
 * ACTION_SEND intent, which is where the tests check the link and the picture.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.constant.Common;
import com.jaltedor.zhongzhilian.l.entity.PeerRecordEntity;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;

import java.io.File;

import org.junit.Test;

import static com.jaltedor.zhongzhilian.l.view.home.HomeTest.home;
import static com.jaltedor.zhongzhilian.l.view.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting friends: the invitation code, its share dialog, the peer records and the saved picture. */
public class InviteTest extends AppTest {

    /** The share intent that the system chooser was started with. */
    private static Intent shared(android.app.Activity activity) {
        // A share always goes through ACTION_CHOOSER, and the real ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void theRegisterLinkWithTheCodeIsSharedAndTheRulesOpen() throws Exception {
        loginAs("13800138000", "123456");
        grantAllPermissions();
        MainActivity main = launch(MainActivity.class);
        click(home(main).findViewById(R.id.tv_invite));
        InviteFriendsNewActivity invite = follow(main, InviteFriendsNewActivity.class);
        Dialog loading = latestDialog();
        // The loading dialog hides when the code request finishes, so its hiding marks the code as
        // fetched.
        waitFor("the invitation code", () -> !loading.isShowing());

        click(invite.findViewById(R.id.iv_open_road));
        Dialog share = latestDialog();
        click(share.findViewById(R.id.tv_wechat));
        Intent send = shared(invite);
        // The shared text is the register address carrying the fetched code ZZL001 as its
        // invitationcode parameter. Choosing an entry must also close the share dialog.
        assertEquals("http://www.invite-share.example/register.html?invitationcode=ZZL001", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.isShowing());

        click(invite.findViewById(R.id.tv_activity_rule));
        Intent web = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.invite-share.example/arction.html?type=3", web.getStringExtra("url"));
    }

    @Test
    public void peerRecordsAndTheCodeShowAndThePictureIsSavedOrShared() throws Exception {
        loginAs("13800138000", "123456");
        InviteFriendsActivity invite = launch(InviteFriendsActivity.class);
        View root = invite.getWindow().getDecorView();
        RecyclerView peers = invite.findViewById(R.id.recyclerView);
        // The first child counts as a record row only once it holds tv_rank, so the wait covers
        // the records arriving.
        waitFor("the peer records", () -> peers.getChildCount() > 0 && peers.getChildAt(0).findViewById(R.id.tv_rank) != null);
        View first = peers.getChildAt(0);
        assertEquals("1", text(first, R.id.tv_rank));
        assertEquals("张师傅", text(first, R.id.tv_name));
        // The income is shown with two decimals and the invite count as a number between fixed
        // labels.
        assertEquals("收益：80.00元", text(first, R.id.tv_income));
        assertEquals("邀请2人", text(first, R.id.tv_invite_num));
        waitFor("the code", () -> text(root, R.id.tv_invite_code).equals("邀请码：ZZL001"));
        waitFor("the code picture", () -> ((ImageView) invite.findViewById(R.id.iv_invite_code)).getDrawable() != null);

        click(invite.findViewById(R.id.img_right));
        Dialog share = latestDialog();
        click(share.findViewById(R.id.tv_save));
        // Saving needs a permission prompt. Once it is granted, the toast carries the saved file's
        // path under Common.IMG_PATH, and the file must be non-empty.
        answerPermissions(invite, true);
        String saved = latestToast();
        assertTrue(saved, saved.startsWith("保存成功：" + Common.IMG_PATH));
        assertTrue(new File(saved.substring("保存成功：".length())).length() > 0);
        assertFalse(share.isShowing());

        click(invite.findViewById(R.id.tv_open_road));
        // The same dialog object is clicked again after tv_open_road, so the open button is
        // expected to reshow this dialog rather than build a new one.
        click(share.findViewById(R.id.tv_wechat_moments));
        Intent send = shared(invite);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void withoutTheCodeNoLinkIsShared() throws Exception {
        // a session the backend no longer knows: the code request is refused
        SPUtils.getInstance().put("token", "expired-token");
        InviteFriendsNewActivity invite = launch(InviteFriendsNewActivity.class);
        Dialog loading = latestDialog();
        waitFor("the code request", () -> !loading.isShowing());
        click(invite.findViewById(R.id.iv_open_road));
        // The newest dialog is still the loading one, which shows that tapping share built no
        // share dialog.
        assertTrue("no share dialog", latestDialog() == loading);
        assertEquals("暂未获取到邀请码", latestToast());
    }

    @Test
    public void aPeerRowReusedBelowTheTopThreeShowsItsOwnRank() throws Exception {
        loginAs("13800138000", "123456");
        InviteFriendsActivity invite = launch(InviteFriendsActivity.class);
        RecyclerView peers = invite.findViewById(R.id.recyclerView);
        waitFor("the peer records", () -> peers.getChildCount() > 0 && peers.getChildAt(0).findViewById(R.id.tv_rank) != null);
        BaseQuickAdapter adapter = (BaseQuickAdapter) peers.getAdapter();
        for (int i = 0; i < 3; i++) {
            // Three empty records are added so position 3 exists. PeerRecord is an inner class, so
            // each needs a new PeerRecordEntity as its outer instance.
            adapter.getData().add(new PeerRecordEntity().new PeerRecord());
        }
        View first = peers.getChildAt(0);
        // Reusing the first holder at position 3 must show rank "4" in the grey 0xFF999999 instead
        // of a top-three look.
        adapter.bindViewHolder(peers.getChildViewHolder(first), 3);
        assertEquals("4", text(first, R.id.tv_rank));
        assertEquals(0xFF999999, ((TextView) first.findViewById(R.id.tv_rank)).getCurrentTextColor());
    }
}
