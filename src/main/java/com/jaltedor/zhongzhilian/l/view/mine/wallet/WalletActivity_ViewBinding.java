/*
 * Connects WalletActivity's annotated fields and its click handler to the views of its layout. The
 * constructor finds six text views and five clickable views under the given root. It keeps the
 * clickable ones so unbind can detach their listeners. Every click goes to the one onViewClicked,
 * which tells the views apart by id. unbind undoes all of this once; a second call throws.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private WalletActivity target;

    /**
     * These five are kept only so unbind can remove their click listeners.
     */
    private View viewBack;
    private View viewWithdraw;
    private View viewInvited;
    private View viewBillDetail;
    private View viewBankCard;

    public WalletActivity_ViewBinding(WalletActivity target) {
        // The window's decor view is the root, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, fails here with the quoted field name in the
        // message instead of surfacing as a null later.
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvWaitToAccount = Utils.findRequiredViewAsType(source, R.id.tv_wait_to_account, "field 'mTvWaitToAccount'", TextView.class);
        target.mTvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'", TextView.class);
        target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
        target.mTvTotalAward = Utils.findRequiredViewAsType(source, R.id.tv_total_award, "field 'mTvTotalAward'", TextView.class);
        target.mTvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'mTvInviteNum'", TextView.class);

        viewBack = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap does not run the handler twice.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });

        viewWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        viewWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewInvited = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
        viewInvited.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewBillDetail = Utils.findRequiredView(source, R.id.ll_bill_detail, "method 'onViewClicked'");
        viewBillDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewBankCard = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'onViewClicked'");
        viewBankCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // target was cleared by the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to its views after
        // unbinding.
        target.mTvBalance = null;
        target.mTvWaitToAccount = null;
        target.mTvYesterdayIncome = null;
        target.mTvTotalIncome = null;
        target.mTvTotalAward = null;
        target.mTvInviteNum = null;

        // Each listener holds target, so listeners are detached before the view references are
        // dropped.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewInvited.setOnClickListener(null);
        viewInvited = null;
        viewBillDetail.setOnClickListener(null);
        viewBillDetail = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
    }
}
