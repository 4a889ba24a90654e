/*
 * Opens the invited-users list from the wallet and checks it against the wallet's invite count. It
 * then registers a new user with the account's invitation code through the backend's HTTP API and
 * expects a pull-to-refresh to append that user. Rows are read into a map from name to income
 * text, so the checks don't depend on row order.
 */
package com.jaltedor.zhongzhilian.l.view.mine.invitedlist;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.mine.wallet.WalletActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The users the account invited, opened from the wallet. */
public class InvitedListTest extends AppTest {

    @Test
    public void invitedListShowsTheInvitedUsersWithTheirIncomeAndAward() throws Exception {
        loginAs("13800138000", "123456");
        WalletActivity wallet = launch(WalletActivity.class);
        TextView count = wallet.findViewById(R.id.tv_invite_num);
        // The count label stays empty until the wallet figures arrive; its text is the list size
        // followed by a unit.
        waitFor("the wallet figures", () -> count.length() > 0);
        click(wallet.findViewById(R.id.ll_invited));
        InvitedListActivity invited = follow(wallet, InvitedListActivity.class);
        RecyclerView list = invited.findViewById(R.id.recyclerView);
        Map<String, String> rows = new HashMap<>();
        waitFor("the invited users", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_user) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_user)).getText().toString(), ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        }
        assertEquals(count.getText().toString(), rows.size() + "人");
        assertEquals("总收入858.50元，获得奖励50.00元", rows.get("李师傅"));
        assertEquals("总收入300.00元，获得奖励30.00元", rows.get("王师傅"));

        // someone registers with the account's invitation code; a pull down lists them
        post("sms/send", "phone=13300133000&event=mobilelogin");
        // The code comes from the backend's record of the SMS just requested for that phone.
        post("user/mobilelogin", "phone=13300133000&code=" + server.start.lastCode("13300133000") + "&invitationcode=ZZL001");
        SmartRefreshLayout refresh = invited.findViewById(R.id.refreshLayout);
        // autoRefresh starts a refresh as a pull would. The wait advances the main looper 50 ms
        // per poll until the layout is idle again and exactly one more row shows.
        refresh.autoRefresh();
        waitFor("the new invitee", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return refresh.getState() == RefreshState.None && list.getChildCount() == rows.size() + 1;
        });
        View added = list.getChildAt(rows.size());
        // The new row shows the phone masked in the middle, with zero income and zero award.
        assertEquals("133****3000", ((TextView) added.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("总收入0.00元，获得奖励0.00元", ((TextView) added.findViewById(R.id.tv_desc)).getText().toString());
    }
}
