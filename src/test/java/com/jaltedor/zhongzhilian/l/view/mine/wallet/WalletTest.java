/*
 * Robolectric tests drive the wallet screens: the figures and entries of WalletActivity, the
 * withdrawal form with its card choice and pay-password dialog, adding and deleting bank cards,
 * and the paged bill list. Each test logs in as a fixed user, launches real activities, and waits
 * with waitFor or settle until the server's answers appear as view text, toasts or dialogs.
 * Results between activities are passed by hand: the test takes the intent a screen started for a
 * result, launches the target with it, and returns the target's result intent with receiveResult.
 * The expected figures are the ones the server holds for each user, so a test that spends money
 * checks the balance against them.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.mine.invitedlist.InvitedListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: its figures, withdrawing, bank cards and the bill lines, against the backend stand-in. */
public class WalletTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The balance text is empty until the wallet request returns, so a non-empty balance means the
     * figures have loaded.
     */
    static WalletActivity openWallet() {
        WalletActivity wallet = launch(WalletActivity.class);
        waitFor("the wallet figures", () -> !text(wallet, R.id.tv_balance).isEmpty());
        return wallet;
    }

    /** The list whose rows are on the screen. */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * row is a child index of the RecyclerView, meaning a position among the laid-out views and
     * not an adapter position.
     */
    static String rowText(Activity activity, int row, int id) {
        return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Runs the main looper with the clock moving (the refresh layout animates) until the condition holds. */
    static void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll first moves the main looper 50 ms forward, running whatever falls due in
            // that time, and then checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static String alertMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the pay password into the dialog the screen shows. */
    static void payPassword(String digits) {
        Dialog dialog = latestDialog();
        // Fails with a message unless the latest dialog is showing and has an et_password field.
        // No button is clicked after the text is set, because the tests expect the check to start
        // from the typed text alone.
        assertTrue("the pay password dialog shows", dialog.isShowing() && dialog.findViewById(R.id.et_password) != null);
        ((TextView) dialog.findViewById(R.id.et_password)).setText(digits);
    }

    @Test
    public void walletShowsTheFiguresAndOpensItsEntries() throws Exception {
        loginAs("13800138000", "123456");
        WalletActivity wallet = openWallet();
        // These are the server's figures for this user, shown with two decimals.
        assertEquals("1260.00", text(wallet, R.id.tv_balance));
        assertEquals("320.00", text(wallet, R.id.tv_wait_to_account));
        assertEquals("0.00", text(wallet, R.id.tv_yesterday_income));
        assertEquals("1980.00", text(wallet, R.id.tv_total_income));
        assertEquals("80.00", text(wallet, R.id.tv_total_award));
        assertTrue(text(wallet, R.id.tv_invite_num).matches("\\d+人"));

        // Each entry is clicked on the same wallet screen and followed to the screen it opens. The
        // withdraw screen shows the wallet's balance, and the card list opened from here offers to
        // add a card.
        click(wallet.findViewById(R.id.tv_withdraw));
        assertEquals("当前钱包余额:1260.00", text(follow(wallet, WalletWithDrawActivity.class), R.id.tv_balance));
        click(wallet.findViewById(R.id.ll_bank_card));
        assertEquals("添加", text(follow(wallet, WalletBankCardsActivity.class), R.id.tv_next));
        click(wallet.findViewById(R.id.ll_bill_detail));
        follow(wallet, WalletBillDetailActivity.class);
        click(wallet.findViewById(R.id.ll_invited));
        follow(wallet, InvitedListActivity.class);
    }

    @Test
    public void withdrawChecksTheFormAndThePayPasswordThenLowersTheBalance() throws Exception {
        loginAs("13900139000", "abc123");
        WalletActivity wallet = openWallet();
        assertEquals("858.50", text(wallet, R.id.tv_balance));
        click(wallet.findViewById(R.id.tv_withdraw));
        WalletWithDrawActivity withdraw = follow(wallet, WalletWithDrawActivity.class);

        // Amount errors show in an AlertDialog, not a toast.
        click(withdraw.findViewById(R.id.tv_next));
        assertEquals("请输入提现金额", alertMessage());
        type(withdraw, R.id.et_withdraw, "0");
        click(withdraw.findViewById(R.id.tv_next));
        assertEquals("金额不能为0", alertMessage());
        // 2000 is above the 858.50 balance, so the field is capped to the balance.
        type(withdraw, R.id.et_withdraw, "2000");
        assertEquals("858.50", text(withdraw, R.id.et_withdraw));
        // Extra decimals are cut, not rounded: 100.555 becomes 100.55, not 100.56.
        type(withdraw, R.id.et_withdraw, "100.555");
        assertEquals("100.55", text(withdraw, R.id.et_withdraw));
        click(withdraw.findViewById(R.id.tv_next));
        assertEquals("请选择提现银行卡", alertMessage());

        // the card list in choose mode hands back the chosen card
        click(withdraw.findViewById(R.id.ll_bank_card));
        ShadowActivity.IntentForResult choose = shadowOf(withdraw).getNextStartedActivityForResult();
        WalletBankCardsActivity cards = launch(WalletBankCardsActivity.class, choose.intent);
        waitFor("the cards", () -> list(cards).getChildCount() == 1 && list(cards).getChildAt(0).findViewById(R.id.tv_bank) != null);
        // Opened for a result, the card list shows a confirm button instead of add, and confirming
        // with no card chosen gives a toast and keeps the list open.
        assertEquals("确定", text(cards, R.id.tv_next));
        click(cards.findViewById(R.id.tv_next));
        assertEquals("请选择银行卡", latestToast());
        click(list(cards).getChildAt(0));
        click(cards.findViewById(R.id.tv_next));
        assertTrue(cards.isFinishing());
        shadowOf(withdraw).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // The card label is the bank name with the card's last four digits in brackets.
        assertEquals("中国建设银行(0123)", text(withdraw, R.id.et_bank_card));
        assertTrue(((CheckBox) withdraw.findViewById(R.id.checkbox)).isChecked());

        click(withdraw.findViewById(R.id.tv_next));
        // The dialog shows the amount typed, 100.55, with a yen sign.
        assertEquals("¥100.55", ((TextView) latestDialog().findViewById(R.id.tv_money)).getText().toString());
        // the dialog is as wide as its layout's root (300dp)
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, withdraw.getResources().getDisplayMetrics()),
                ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0).getWidth());
        payPassword("111111");
        waitFor("the refusal", () -> "支付密码错误".equals(latestToast()));
        // After the wrong password, tv_next is clicked again to bring back the password dialog.
        click(withdraw.findViewById(R.id.tv_next));
        payPassword("202020");
        waitFor("the success notice", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && "您已成功申请提现，1-3日到账，请注意查收！".equals(alertMessage()));

        // 858.50 − 100.55 = 757.95, so reopening the wallet shows the withdrawal taken from the
        // balance.
        assertEquals("757.95", text(openWallet(), R.id.tv_balance));
    }

    @Test
    public void bankCardsAddAfterThePayPasswordAndDeleteTheChosenCard() throws Exception {
        loginAs("13800138000", "123456");
        WalletBankCardsActivity cards = launch(WalletBankCardsActivity.class);
        // The tv_bank check makes sure the single row is a card row and not some other item.
        waitFor("the cards", () -> list(cards).getChildCount() == 1 && list(cards).getChildAt(0).findViewById(R.id.tv_bank) != null);
        assertEquals("中国工商银行(3445)", rowText(cards, 0, R.id.tv_bank));
        click(cards.findViewById(R.id.tv_right));
        // Deleting with no card chosen gives a toast and deletes nothing.
        assertEquals("请选择待删除银行卡", latestToast());

        // The add screen starts only after the pay password is verified, so the test waits until a
        // start for a result appears.
        click(cards.findViewById(R.id.tv_next));
        payPassword("123456");
        waitFor("the add screen", () -> shadowOf(cards).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult adding = shadowOf(cards).getNextStartedActivityForResult();
        WalletBankCardAddActivity add = launch(WalletBankCardAddActivity.class, adding.intent);
        type(add, R.id.et_name, "张师傅");
        type(add, R.id.et_bank_name, "中国农业银行");
        type(add, R.id.et_z_bank, "北京海淀支行");
        type(add, R.id.et_card_code, "6228480012345670128");
        type(add, R.id.et_phone, "13800138000");
        type(add, R.id.et_sfzh, "110105198601012345");
        click(add.findViewById(R.id.tv_next));
        waitFor("the card is added", add::isFinishing);
        assertEquals("提交成功!", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The add screen's OK result is passed back with no data; the list reloads on it and grows
        // to two rows.
        shadowOf(cards).receiveResult(adding.intent, Activity.RESULT_OK, null);
        waitFor("the new card in the list", () -> list(cards).getChildCount() == 2);
        // The new card's label ends in 0128, the last four digits of the number typed.
        assertEquals("中国农业银行(0128)", rowText(cards, 1, R.id.tv_bank));

        click(list(cards).getChildAt(0));
        click(cards.findViewById(R.id.tv_right));
        assertEquals("是否确认删除银行卡", alertMessage());
        // Deletion takes the chosen first card only after the confirm dialog's positive button.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // After deletion one card row remains, the card added above.
        waitFor("the card is deleted", () -> "删除成功".equals(latestToast()) && list(cards).getChildCount() == 1
                && list(cards).getChildAt(0).findViewById(R.id.tv_bank) != null);
        assertEquals("中国农业银行(0128)", rowText(cards, 0, R.id.tv_bank));
    }

    @Test
    public void addCardChecksEachFieldAsCoded() throws Exception {
        loginAs("13800138000", "123456");
        WalletBankCardAddActivity add = launch(WalletBankCardAddActivity.class);
        // Each row is {field id, text, expected toast}, where 0 means type nothing and just click.
        // Fields are filled in form order. Card numbers of 9 and 20 digits fail the length check,
        // while 16 digits pass. A 10-digit phone fails and an 11-digit one passes. A 17-character
        // ID fails.
        Object[][] steps = {
                {0, "", "请输入你的姓名"}, {R.id.et_name, "王师傅", "请输入银行名称"}, {R.id.et_bank_name, "中国银行", "请输入支行名称"},
                {R.id.et_z_bank, "南京支行", "请输入银行卡号"}, {R.id.et_card_code, "621700123", "银行卡号长度输入有误"},
                {R.id.et_card_code, "62170012345678901234", "银行卡号长度输入有误"}, {R.id.et_card_code, "6217001234567890", "请输入银行预留手机号"},
                {R.id.et_phone, "1360013600", "手机号长度输入有误"}, {R.id.et_phone, "13600136000", "请输入身份证号"},
                {R.id.et_sfzh, "32010219900101123", "身份证号长度输入有误"}};
        for (Object[] step : steps) {
            if ((int) step[0] != 0) {
                type(add, (int) step[0], (String) step[1]);
            }
            click(add.findViewById(R.id.tv_next));
            assertEquals(step[2], latestToast());
        }
        // Every row fails a check, so the add screen must still be open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void billDetailListsTheUsersLinesWithTheWithdrawal() throws Exception {
        loginAs("13800138000", "123456");
        WalletBillDetailActivity bills = launch(WalletBillDetailActivity.class);
        // The adapter holds 6 lines, and more than 2 rows must be laid out so that row 2 can be
        // read.
        waitFor("the bill lines", () -> list(bills).getAdapter().getItemCount() == 6 && list(bills).getChildCount() > 2);
        assertEquals("收入 ¥1980.00", text(bills, R.id.tv_income));
        assertEquals("提现 ¥400.00", text(bills, R.id.tv_withdrawal));
        assertEquals("订单结算", rowText(bills, 0, R.id.tv_title));
        assertEquals("+ ¥320.00", rowText(bills, 0, R.id.tv_money));
        assertEquals("2026-12-05 19:05", rowText(bills, 0, R.id.tv_date));
        // Row 2 is a withdrawal: its amount carries a minus sign and its tv_type shows the card it
        // went to.
        assertEquals("提现", rowText(bills, 2, R.id.tv_title));
        assertEquals("- ¥400.00", rowText(bills, 2, R.id.tv_money));
        assertEquals("中国工商银行(3445)", rowText(bills, 2, R.id.tv_type));
    }

    @Test
    public void billDetailLoadsTheNextPageOnAPullUpAndANewWithdrawalOnAPullDown() throws Exception {
        // loginAs returns the session token, which the direct posts below use.
        String token = loginAs("13500135000", "zhao123");
        WalletBillDetailActivity bills = launch(WalletBillDetailActivity.class);
        SmartRefreshLayout refresh = bills.findViewById(R.id.refreshLayout);
        RecyclerView list = list(bills);
        // RefreshState.None means no refresh or load is running. The first page holds 20 lines.
        settle("the first page", () -> refresh.getState() == RefreshState.None && list.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        // Loading more brings the total to 22, so the second page adds 2 lines.
        settle("all 22 lines", () -> refresh.getState() == RefreshState.None && list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        // A view holder exists for position 21 only once the scroll has laid that row out.
        settle("the last line", () -> list.findViewHolderForAdapterPosition(21) != null);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(21);
        assertTrue(last.itemView.isShown());
        assertEquals("2026-10-01 18:00", ((TextView) last.itemView.findViewById(R.id.tv_date)).getText().toString());

        // a withdrawal made meanwhile, from another device
        post("user/verify_paypwd", "token=" + token + "&paypassword=135790");
        post("wallet/withdraw", "token=" + token + "&account=3&money=50");
        // A pull-down reload goes back to a first page of 20, and the withdrawal total rises by 50
        // to 1050.00.
        refresh.autoRefresh();
        settle("the withdrawal on top", () -> refresh.getState() == RefreshState.None && list.getAdapter().getItemCount() == 20
                && "提现 ¥1050.00".equals(text(bills, R.id.tv_withdrawal)));
        list.scrollToPosition(0);
        settle("the first line", () -> list.getChildCount() > 0);
        // The new withdrawal is the top line.
        assertEquals("- ¥50.00", rowText(bills, 0, R.id.tv_money));
    }

    @Test
    public void aWithdrawalOnTheRebuiltScreenAsksForTheCardAgain() throws Exception {
        loginAs("13900139000", "abc123");
        // The balance is passed as an intent extra, and the controller is kept so the screen can
        // be recreated later.
        ActivityController<WalletWithDrawActivity> controller = Robolectric.buildActivity(WalletWithDrawActivity.class,
                new Intent(app(), WalletWithDrawActivity.class).putExtra("balance", "858.50")).setup();
        WalletWithDrawActivity withdraw = controller.get();
        click(withdraw.findViewById(R.id.ll_bank_card));
        ShadowActivity.IntentForResult choose = shadowOf(withdraw).getNextStartedActivityForResult();
        WalletBankCardsActivity cards = launch(WalletBankCardsActivity.class, choose.intent);
        waitFor("the cards", () -> list(cards).getChildCount() > 0 && list(cards).getChildAt(0).findViewById(R.id.tv_bank) != null);
        click(list(cards).getChildAt(0));
        click(cards.findViewById(R.id.tv_next));
        shadowOf(withdraw).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // the phone is turned: the screen is built anew
        WalletWithDrawActivity rebuilt = controller.recreate().get();
        type(rebuilt, R.id.et_withdraw, "100");
        click(rebuilt.findViewById(R.id.tv_next));
        // The chosen card is not kept across recreation, so the rebuilt screen asks for a card
        // again.
        assertEquals("请选择提现银行卡", alertMessage());
    }
}
