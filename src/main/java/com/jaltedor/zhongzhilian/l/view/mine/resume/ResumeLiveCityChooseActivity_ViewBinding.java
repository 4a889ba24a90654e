/*
 * Binds ResumeLiveCityChooseActivity's views using ButterKnife. The constructor finds five views
 * by id and stores them in the activity's fields, and it sends clicks from six views to the
 * activity's onViewClicked. The same view can be both a field and a click source. unbind clears
 * the fields and listeners and may run only once.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

public class ResumeLiveCityChooseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null so a second call fails at its guard.
   */
  private ResumeLiveCityChooseActivity target;

  private View viewTvLocation;

  private View viewTvLocate;

  private View viewTvLocateAgain;

  private View viewIvLocation;

  private View viewIvSearch;

  private View viewTvNext;

  public ResumeLiveCityChooseActivity_ViewBinding(ResumeLiveCityChooseActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // inflated layout, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeLiveCityChooseActivity_ViewBinding(final ResumeLiveCityChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // Fetched once, then cast for the field and kept untyped for unbind. The description names the
    // field and method for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_locate, "field 'mTvLocate' and method 'onViewClicked'");
    target.mTvLocate = Utils.castView(view, R.id.tv_locate, "field 'mTvLocate'", TextView.class);
    viewTvLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_locate_again, "field 'mTvLocateAgain' and method 'onViewClicked'");
    target.mTvLocateAgain = Utils.castView(view, R.id.tv_locate_again, "field 'mTvLocateAgain'", TextView.class);
    viewTvLocateAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // The location icon has no field; it is bound only for clicks and shares a handler case with
    // the city label.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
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
    ResumeLiveCityChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so any later unbind call fails at the guard above.
    this.target = null;

    target.mTvLocation = null;
    target.mEtSearch = null;
    target.mTvLocate = null;
    target.mTvLocateAgain = null;
    target.mTvDesc = null;

    // The anonymous listeners capture target, so removing them breaks that reference from the
    // views back to the activity.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewTvLocate.setOnClickListener(null);
    viewTvLocate = null;
    viewTvLocateAgain.setOnClickListener(null);
    viewTvLocateAgain = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
