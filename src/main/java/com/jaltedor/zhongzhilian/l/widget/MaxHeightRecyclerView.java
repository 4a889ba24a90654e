/*
 * Recycler view that measures no taller than 450dp by replacing the height spec with an AT_MOST
 * limit.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    /**
     * This constructor skips initialize, so mMaxHeight stays 0 and onMeasure passes the parent's
     * height spec through unchanged.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.mMaxHeight = SizeUtils.dp2px(450f);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When a cap exists the parent's spec is dropped entirely; at density 3 the cap is 1350
        // px.
        int targetHeightSpec = this.mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(this.mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, targetHeightSpec);
    }
}
