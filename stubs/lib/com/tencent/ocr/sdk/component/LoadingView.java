// Stands in for the OCR SDK's com.tencent.ocr.sdk.component.LoadingView (not served): a spinner with a line of text.
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {
    private final TextView textView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }
}
