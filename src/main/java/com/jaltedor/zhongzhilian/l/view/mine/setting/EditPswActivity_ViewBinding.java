/*
 * Binds EditPswActivity's fields to the views with the matching ids under a source view, and
 * connects tv_again and tv_next to onViewClicked through DebouncingOnClickListener. unbind clears
 * those fields and listeners so the views no longer point back into the activity, and a second
 * call fails.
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

public class EditPswActivity_ViewBinding implements Unbinder {
  private EditPswActivity target;

  private View tvAgainView;
  /**
   * Holds tv_next only for unbind, because the activity keeps no field for that view.
   */
  private View tvNextView;

  public EditPswActivity_ViewBinding(EditPswActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public EditPswActivity_ViewBinding(final EditPswActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mEtPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw1, "field 'mEtPsw1'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // One lookup of tv_again fills the field and receives the click listener.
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
    EditPswActivity target = this.target;
    // The null target marks bindings that were already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTvPhone = null;
    target.mEtPsw = null;
    target.mEtPsw1 = null;
    target.mEtCode = null;
    target.mTvAgain = null;

    // Listeners are removed through the saved view references, which stay valid after the
    // activity's fields are nulled.
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
