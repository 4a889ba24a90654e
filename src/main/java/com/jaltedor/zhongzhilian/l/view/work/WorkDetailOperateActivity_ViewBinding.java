/*
 * Assigns the title and description views to the operate activity's fields and sends clicks on the
 * confirm button to its onViewClicked handler; unbind clears the fields, detaches the listener and
 * throws if it is called a second time.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

public class WorkDetailOperateActivity_ViewBinding implements Unbinder {
  private WorkDetailOperateActivity target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  private View mTvConfirmView;

  public WorkDetailOperateActivity_ViewBinding(WorkDetailOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailOperateActivity_ViewBinding(final WorkDetailOperateActivity target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    View view;
    // The confirm button gets no activity field; the view is kept here only to attach and later
    // detach its debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    mTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkDetailOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mEtDesc = null;

    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
  }
}
