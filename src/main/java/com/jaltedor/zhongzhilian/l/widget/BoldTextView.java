/*
 * Text view whose two constructors both call the single-argument Util.setBold, so instances built
 * in code or from XML match.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jaltedor.zhongzhilian.l.utils.Util;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        Util.setBold(this);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Util.setBold(this);
    }
}
