/*
 * The constructor fills nine of the fragment's view fields by id. It then gives the four filter
 * views and the cover each a debouncing listener that hands the clicked view to the same
 * onViewClicked, so the fragment tells them apart by the view it receives. The five clickable
 * views are held here because unbind still needs them after the fragment's fields are nulled. The
 * constructor needs the inflated layout that holds these ids, and unbind runs only once.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

/**
 * Binds the filter bar of an OrderDetailFragment and routes clicks on the four filters and the
 * cover to onViewClicked; unbind detaches the listeners once.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and refused.
   */
  private OrderDetailFragment target;

  private View view1View;
  private View view2View;
  private View view3View;
  private View view4View;
  private View coverView;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class, and names
    // the field from the quoted text, so a layout change fails here rather than as a later null.
    target.mIvDown1 = Utils.findRequiredViewAsType(source, R.id.iv_down1, "field 'mIvDown1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mIvDown2 = Utils.findRequiredViewAsType(source, R.id.iv_down2, "field 'mIvDown2'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mIvDown3 = Utils.findRequiredViewAsType(source, R.id.iv_down3, "field 'mIvDown3'", ImageView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
    target.mIvDown4 = Utils.findRequiredViewAsType(source, R.id.iv_down4, "field 'mIvDown4'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    view1View = view;
    // The debouncing listener drops a second click that arrives before the main thread has run the
    // re-enable posted after the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    view2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "method 'onViewClicked'");
    view3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "method 'onViewClicked'");
    view4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover is the only view that is both a bound field and a click target, so it is stored in
    // two places.
    view = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onViewClicked'");
    target.mCover = view;
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDown1 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mIvDown2 = null;
    target.mTv3 = null;
    target.mIvDown3 = null;
    target.mTv4 = null;
    target.mIvDown4 = null;
    target.mContainer = null;
    target.mCover = null;

    view1View.setOnClickListener(null);
    view1View = null;
    view2View.setOnClickListener(null);
    view2View = null;
    view3View.setOnClickListener(null);
    view3View = null;
    view4View.setOnClickListener(null);
    view4View = null;
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
