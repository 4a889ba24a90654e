/*
 * Links UserInfoActivity's annotated fields and click handler to its views. The constructor looks
 * up each required view by id, casts it to the field's type and assigns it. It also attaches
 * debouncing click listeners on the bind, avatar and next views, and each one calls onViewClicked.
 * The clickable views are kept in fields so unbind can remove their listeners, and unbind clears
 * everything and may run only once.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Held only so unbind can detach this view's listener.
   */
  private View viewLlAvatar;

  private View viewTvBind;

  private View viewTvNext;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mLLBind = Utils.findRequiredViewAsType(source, R.id.ll_bind_company, "field 'mLLBind'", LinearLayout.class);
    // tv_bind is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    viewTvBind = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    viewLlAvatar = view;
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
    UserInfoActivity target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mEtNickname = null;
    target.mEtUsername = null;
    target.mEtAccount = null;
    target.mTvCompany = null;
    target.mLLBind = null;
    target.mTvBind = null;

    // Removing the listeners ensures the views no longer hold references back to the activity.
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
    viewLlAvatar.setOnClickListener(null);
    viewLlAvatar = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
