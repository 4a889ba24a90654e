/*
 * Connects MessageNewActivity to its layout. Three TextViews are assigned to the activity's
 * fields, and clicks on the order-messages container go to onViewClicked through a debouncing
 * listener. unbind reverses both and throws if it is called a second time.
 */
package com.jaltedor.zhongzhilian.l.view.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltedor.zhongzhilian.l.R;

/**
 * Binds the order messages entry's views and its click. Each lookup throws if its id is missing or
 * the view has a different type.
 */
public class MessageNewActivity_ViewBinding implements Unbinder {
  private MessageNewActivity target;

  private View clOrderMessageView;

  public MessageNewActivity_ViewBinding(MessageNewActivity target) {
    // For an activity the lookups start at the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNewActivity_ViewBinding(final MessageNewActivity target, View source) {
    this.target = target;

    View view;
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
    target.mTvOrderRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_order_red_point, "field 'mTvOrderRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_order_message, "method 'onViewClicked'");
    clOrderMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNewActivity target = this.target;
    // A second unbind fails here instead of on the already-nulled view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderTime = null;
    target.mTvOrderDesc = null;
    target.mTvOrderRedPoint = null;

    // The listener is removed before the reference is dropped, so the container stops calling into
    // the activity.
    clOrderMessageView.setOnClickListener(null);
    clOrderMessageView = null;
  }
}
