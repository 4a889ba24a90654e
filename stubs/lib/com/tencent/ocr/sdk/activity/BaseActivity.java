// Stands in for the OCR SDK's com.tencent.ocr.sdk.activity.BaseActivity (not served): the activity that hosts the
// camera screen (OcrDetectFragment) under a title bar whose back view answers the fragment's onClick.
package com.tencent.ocr.sdk.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;

public class BaseActivity extends FragmentActivity {
    public TextView titleTextView;
    public RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txy_base_activity);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.txy_title_bar);
        View titleBar = actionBar.getCustomView();
        titleLayout = (RelativeLayout) titleBar.findViewById(R.id.txy_title_layout);
        titleTextView = (TextView) titleBar.findViewById(R.id.txy_title_text);
        OcrDetectFragment fragment = new OcrDetectFragment();
        titleBar.findViewById(R.id.txy_back_relativelayout).setOnClickListener(fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.txy_fragment_container, fragment).commit();
    }
}
