/*
 * Binds SettleAccountResultActivity's tv_next both as the mTvNext field and as the click source
 * for onViewClicked. unbind undoes both and throws if it is called a second time.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class SettleAccountResultActivity_ViewBinding implements Unbinder {
  private SettleAccountResultActivity target;

  private View tvNextView;

  public SettleAccountResultActivity_ViewBinding(SettleAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettleAccountResultActivity_ViewBinding(final SettleAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. castView checks that the view is a TextView,
    // and tvNextView keeps the view so unbind can still remove the listener after the field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    // Clicks pass through a debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettleAccountResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
