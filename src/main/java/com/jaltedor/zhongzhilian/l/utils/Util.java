package com.jaltedor.zhongzhilian.l.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Small view helpers.
 */
public class Util {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Fakes a bold weight at the default stroke width of 1.
     */
    public static void setBold(TextView textView) {
        setBold(textView, 1f);
    }

    /**
     * Fakes a bold weight by stroking the glyphs with the given width.
     */
    public static void setBold(TextView textView, float strokeWidth) {
        // Changes the TextView's own Paint, so all of its text stays stroked until the style is
        // reset.
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Width in pixels; a larger width gives heavier glyphs.
        paint.setStrokeWidth(strokeWidth);
    }
}
