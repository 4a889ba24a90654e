/*
 * Wires the MineFragment layout to the fragment: nine views are copied into its fields, and
 * eighteen clickable views get listeners that all forward to onViewClicked. Each clickable view is
 * also kept in a field of its own, so unbind can later remove the listener from exactly those
 * views. Lookups are required, so any missing id or mismatched type throws while the binding is
 * built. unbind clears the fragment fields, detaches every listener and can run only once.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.SmallStarView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding is already cleared.
   */
  private MineFragment target;

  /**
   * Every clickable view is held here rather than looked up again, because unbind needs the same
   * instances to remove their listeners.
   */
  private View balanceView;
  private View zhuanzhangView;
  private View awardView;
  private View editView;
  private View balanceLabelView;
  private View zhuanzhangLabelView;
  private View awardLabelView;
  private View walletIconView;
  private View walletTextView;
  private View resumeIconView;
  private View resumeTextView;
  private View authenticationIconView;
  private View authenticationTextView;
  private View evaluateIconView;
  private View evaluateTextView;
  private View invitedView;
  private View serviceView;
  private View settingView;

  /**
   * Only a root-view constructor exists, so the caller must pass a view that contains every id
   * below.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Views used only as fields are found and cast in one step.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'mTvAvatar'", TextView.class);
    target.mTvCharacter = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mTvCharacter'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mSmallStarView = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mSmallStarView'", SmallStarView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    // Reused for each clickable view; its value is copied into a field right after each lookup.
    View view;
    // tv_balance is both a field and a click target, so it is found once untyped and then cast,
    // and the error message names both bindings.
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'onViewClicked'");
    target.mTvBalance = Utils.castView(view, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    balanceView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread has run
    // the re-enable posted by the previous click, and that state is shared across these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Follows the same pattern as the balance value: a field plus a click target.
    view = Utils.findRequiredView(source, R.id.tv_zhuanzhang, "field 'mTvZhuanzhang' and method 'onViewClicked'");
    target.mTvZhuanzhang = Utils.castView(view, R.id.tv_zhuanzhang, "field 'mTvZhuanzhang'", TextView.class);
    zhuanzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The award value is again both a field and a click target, cast after the untyped lookup.
    view = Utils.findRequiredView(source, R.id.tv_award, "field 'mTvAward' and method 'onViewClicked'");
    target.mTvAward = Utils.castView(view, R.id.tv_award, "field 'mTvAward'", TextView.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_balance_, with a trailing underscore, is a separate id from tv_balance, and each gets its
    // own listener.
    view = Utils.findRequiredView(source, R.id.tv_balance_, "method 'onViewClicked'");
    balanceLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanzhang_, "method 'onViewClicked'");
    zhuanzhangLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award_, "method 'onViewClicked'");
    awardLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon and text of a row are bound as two separate views with the same handler.
    view = Utils.findRequiredView(source, R.id.iv_wallet, "method 'onViewClicked'");
    walletIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    walletTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_resume, "method 'onViewClicked'");
    resumeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume, "method 'onViewClicked'");
    resumeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_authentication, "method 'onViewClicked'");
    authenticationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onViewClicked'");
    authenticationTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate, "method 'onViewClicked'");
    evaluateIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'onViewClicked'");
    evaluateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Invited, service and setting each have a single view, unlike the icon-and-text pairs above.
    view = Utils.findRequiredView(source, R.id.ll_invited, "method 'onViewClicked'");
    invitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings row is the last click target; it is also released last in unbind.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment fields below can still
    // be reset.
    MineFragment target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the bound views.
    target.mIvAvatar = null;
    target.mTvAvatar = null;
    target.mTvCharacter = null;
    target.mTvNumber = null;
    target.mSmallStarView = null;
    target.mTvCompany = null;
    target.mTvBalance = null;
    target.mTvZhuanzhang = null;
    target.mTvAward = null;

    // Each listener holds the fragment through target, so removing the listener breaks that link
    // from the view; the field is then nulled.
    balanceView.setOnClickListener(null);
    balanceView = null;
    zhuanzhangView.setOnClickListener(null);
    zhuanzhangView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    // Views bound only for clicks are released the same way, in binding order.
    editView.setOnClickListener(null);
    editView = null;
    balanceLabelView.setOnClickListener(null);
    balanceLabelView = null;
    zhuanzhangLabelView.setOnClickListener(null);
    zhuanzhangLabelView = null;
    awardLabelView.setOnClickListener(null);
    awardLabelView = null;
    walletIconView.setOnClickListener(null);
    walletIconView = null;
    walletTextView.setOnClickListener(null);
    walletTextView = null;
    resumeIconView.setOnClickListener(null);
    resumeIconView = null;
    resumeTextView.setOnClickListener(null);
    resumeTextView = null;
    authenticationIconView.setOnClickListener(null);
    authenticationIconView = null;
    authenticationTextView.setOnClickListener(null);
    authenticationTextView = null;
    evaluateIconView.setOnClickListener(null);
    evaluateIconView = null;
    evaluateTextView.setOnClickListener(null);
    evaluateTextView = null;
    // All eighteen stored views are released, so none keeps a listener after unbind.
    invitedView.setOnClickListener(null);
    invitedView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
