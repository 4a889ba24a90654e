/*
 * Wires Home1Fragment to its layout. The constructor looks up each required view under source,
 * stores typed references in the fragment's fields and routes eight views' clicks to
 * onViewClicked(View) through debouncing listeners. Those clickable views are also kept here so
 * that unbind can remove their listeners. unbind nulls the fragment's view fields and the kept
 * views, and throws if it is called a second time.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaltedor.zhongzhilian.l.R;

/**
 * Binds Home1Fragment's views and sends the clicks of the ids onViewClicked handles to it; unbind
 * releases them once.
 */
public class Home1Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private Home1Fragment target;

  /**
   * The views that received a click listener, kept only so unbind can detach it. Five of them
   * (tv_take_order, iv_message, iv_focus, tv_invite, cl_invite) have no field in the fragment.
   */
  private View viewTvLocation;
  private View viewIvDown;
  private View viewTvTakeOrder;
  private View viewIvMessage;
  private View viewTvRedPoint;
  private View viewIvFocus;
  private View viewTvInvite;
  private View viewClInvite;

  /**
   * Every lookup below is required: a missing id or a view of the wrong type throws, carrying the
   * quoted description, before the fragment is half-usable.
   */
  public Home1Fragment_ViewBinding(final Home1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not under source; castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged, so one handler method serves all eight
        // views.
        target.onViewClicked(p0);
      }
    });
    // View-only fields: looked up and type-checked in one call, with no listener attached.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.mClMap = Utils.findRequiredViewAsType(source, R.id.cl_map, "field 'mClMap'", ConstraintLayout.class);
    target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'mTvCompanyLocation'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onViewClicked'");
    target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    viewIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_red_point, "field 'mTvRedPoint' and method 'onViewClicked'");
    target.mTvRedPoint = Utils.castView(view, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    viewTvRedPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views: the description names just the method because the fragment holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_take_order, "method 'onViewClicked'");
    viewTvTakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "method 'onViewClicked'");
    viewIvFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_invite, "method 'onViewClicked'");
    viewClInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Home1Fragment target = this.target;
    // A second call fails here instead of failing later on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on every later call.
    this.target = null;

    // Dropping the fragment's view references lets the old views be collected while the fragment
    // object itself lives on.
    target.mTvLocation = null;
    target.mMapView = null;
    target.mClMap = null;
    target.mClBottom = null;
    target.mTvCompanyName = null;
    target.mTvCompanyLocation = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvDown = null;
    target.mTvSize = null;
    target.mTvRedPoint = null;

    // Each listener is removed before its reference is dropped, so the detached view no longer
    // points back at the fragment.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvDown.setOnClickListener(null);
    viewIvDown = null;
    viewTvTakeOrder.setOnClickListener(null);
    viewTvTakeOrder = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewTvRedPoint.setOnClickListener(null);
    viewTvRedPoint = null;
    viewIvFocus.setOnClickListener(null);
    viewIvFocus = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewClInvite.setOnClickListener(null);
    viewClInvite = null;
  }
}
