/*
 * Binds the leave request screen's views to fields of a WorkAskForLeaveActivity and sends clicks
 * on five of them to its single onViewClicked method. The one-argument constructor searches the
 * window's whole decor view, while the two-argument one searches a given root. Each view is looked
 * up by id, some are cast into typed fields, and debouncing click listeners are attached, with
 * each clickable view remembered here. unbind clears the target's fields and detaches every
 * listener, and a second call throws IllegalStateException.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

public class WorkAskForLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private WorkAskForLeaveActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; tv1, tv2 and tv_next
   * have no field on the target.
   */
  private View startTimeView;

  private View endTimeView;

  private View tv1View;

  private View tv2View;

  private View nextView;

  public WorkAskForLeaveActivity_ViewBinding(WorkAskForLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkAskForLeaveActivity_ViewBinding(final WorkAskForLeaveActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source, so the layout must contain every id
    // used below.
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.three_img, "field 'mThreeImg'", ThreeImages.class);
    // Fetched untyped first because this view both fills a field and gets a listener; castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // All five listeners forward to the same onViewClicked, which has to tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerView_time, "field 'mRecyclerViewTime'", RecyclerView.class);
    // tv1 is bound only for its click and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv1, "method 'onViewClicked'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'onViewClicked'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkAskForLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so any later call fails the check above.
    this.target = null;

    target.mEtDesc = null;
    target.mThreeImg = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvCount = null;
    target.mRecyclerViewTime = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
