/*
 * Nested scroll view whose interception of move events is switched by setNeedScroll, so a
 * containing screen decides whether drags go to this view or to its children.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否需要监听滚动
     */
    public void setNeedScroll(boolean needScroll) {
        this.isNeedScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // True, the default, takes every move away from the children; false leaves moves
                // with the children and skips NestedScrollView's own check.
                return isNeedScroll;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

}
