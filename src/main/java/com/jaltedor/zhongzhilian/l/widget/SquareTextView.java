/*
 * Text view that is always measured as a square whose side equals the width it is offered.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size, or 10 when the spec is unspecified. With width
        // AT_MOST 300 and height EXACTLY 500, the view first records 300 by 500. Then both specs
        // become EXACTLY 300, and super measures it as 300 by 300.
        int width = getDefaultSize(10, widthMeasureSpec);
        int height = getDefaultSize(10, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Force the height to match the measured width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
