/*
 * Connects WalletBankCardsActivity's title layout and next button to views found under a source
 * view, and sends clicks on the next button through a debouncing listener to the activity's
 * onViewClicked. unbind clears both fields and the listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.jaltedor.zhongzhilian.l.view.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class WalletBankCardsActivity_ViewBinding implements Unbinder {
  private WalletBankCardsActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewTvNext;

  public WalletBankCardsActivity_ViewBinding(WalletBankCardsActivity target) {
    // Given only the activity, the views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WalletBankCardsActivity_ViewBinding(final WalletBankCardsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalletBankCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvNext = null;

    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
