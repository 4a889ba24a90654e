/*
 * Connects the rating screen to its layout: each bound field is looked up by id and cast to its
 * widget type, and the publish button is wired to the screen's click handler through a debouncing
 * listener. unbind clears every field and the listener. It may run only once per binding.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.StarView;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

public class WorkEvaluateActivity_ViewBinding implements Unbinder {
  private WorkEvaluateActivity target;

  /**
   * Kept so unbind can remove the listener it set on the publish button.
   */
  private View publishView;

  /**
   * Looks up views under the window's decor view, so the layout must already be set on the
   * activity.
   */
  public WorkEvaluateActivity_ViewBinding(WorkEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkEvaluateActivity_ViewBinding(final WorkEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvLocate = Utils.findRequiredViewAsType(source, R.id.iv_locate, "field 'mIvLocate'", ImageView.class);
    target.mTvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", StarView.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.three_img, "field 'mThreeImg'", ThreeImages.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    publishView = view;
    // The debouncing listener drops repeated taps that come in together, so one quick double tap
    // does not start two publish flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WorkEvaluateActivity target = this.target;
    // A second call fails here because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mIvLocate = null;
    target.mTvLocate = null;
    target.mStarView = null;
    target.mEtDesc = null;
    target.mThreeImg = null;
    target.mCheckbox = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
