/*
 * Connects EditPayPswActivity to its layout by finding each required view by id in a source view
 * and storing it in the activity's fields. It also wires tv_again and tv_next to onViewClicked
 * through DebouncingOnClickListener. unbind reverses this: it nulls the fields and detaches both
 * listeners, and it may run only once.
 */
package com.jaltedor.zhongzhilian.l.view.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class EditPayPswActivity_ViewBinding implements Unbinder {
  private EditPayPswActivity target;

  private View tvAgainView;
  /**
   * tv_next has no field in the activity, so this reference is the only way unbind can reach it
   * and remove its listener.
   */
  private View tvNextView;

  public EditPayPswActivity_ViewBinding(EditPayPswActivity target) {
    // The window's decor view is the search root, so an id anywhere in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public EditPayPswActivity_ViewBinding(final EditPayPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mEtPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw1, "field 'mEtPsw1'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The same view serves both the mTvAgain field and the click handler, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'mTvAgain' and method 'onViewClicked'");
    target.mTvAgain = Utils.castView(view, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPayPswActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvPhone = null;
    target.mEtPsw = null;
    target.mEtPsw1 = null;
    target.mEtCode = null;
    target.mTvAgain = null;

    // tvAgainView is kept apart from target.mTvAgain, so the listener can still be cleared after
    // that field was nulled above.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
