/*
 * Connects WalletWithDrawActivity to its layout. It looks up each required view under the given
 * root and assigns the four view fields. Clicks on the card field, the card row and the next
 * button are sent to onViewClicked through debouncing listeners. The three clickable views are
 * kept so that unbind can remove their listeners; unbind also clears the target's fields and may
 * run only once.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class WalletWithDrawActivity_ViewBinding implements Unbinder {
  private WalletWithDrawActivity target;

  private View viewEtBankCard;

  private View viewLlBankCard;

  private View viewTvNext;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public WalletWithDrawActivity_ViewBinding(WalletWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletWithDrawActivity_ViewBinding(final WalletWithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the view is missing; the card field is both a bound
    // field and a click target.
    view = Utils.findRequiredView(source, R.id.et_bank_card, "field 'mEtBankCard' and method 'onViewClicked'");
    target.mEtBankCard = Utils.castView(view, R.id.et_bank_card, "field 'mEtBankCard'", EditText.class);
    viewEtBankCard = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single call to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'mEtWithdraw'", EditText.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_card, "method 'onViewClicked'");
    viewLlBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletWithDrawActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBankCard = null;
    target.mEtWithdraw = null;
    target.mTvBalance = null;
    target.mCheckbox = null;

    // Removing the listeners stops the views from holding the activity through the captured
    // target.
    viewEtBankCard.setOnClickListener(null);
    viewEtBankCard = null;
    viewLlBankCard.setOnClickListener(null);
    viewLlBankCard = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
