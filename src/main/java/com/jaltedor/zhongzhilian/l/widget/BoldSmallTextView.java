/*
 * Text view whose two constructors both call Util.setBold with 0.65f, so instances built in code
 * or inflated from XML get the same treatment.
 */
package com.jaltedor.zhongzhilian.l.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jaltedor.zhongzhilian.l.utils.Util;

public class BoldSmallTextView extends AppCompatTextView {
    public BoldSmallTextView(Context context) {
        super(context);
        Util.setBold(this,0.65f);
    }

    public BoldSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Util.setBold(this,0.65f);
    }
}
