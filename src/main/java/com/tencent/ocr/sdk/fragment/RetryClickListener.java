/*
 * Retry button handler that returns to automatic detection: it leaves manual mode, clears the
 * timed-out flag, resets the framework singleton and dismisses the switch-mode dialog.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

import com.tencent.youtu.ytframework.framework.YtSDKKitFramework;

/**
 * 重拍点击回调
 */
public class RetryClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;

    public RetryClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OcrDetectFragment.setManualMode(fragment, false);
        OcrDetectFragment.setTimedOut(fragment, false);
        YtSDKKitFramework.getInstance().reset();

        OcrDetectFragment.dismissDialog(fragment, fragment.switchModeDialog);
    }
}
