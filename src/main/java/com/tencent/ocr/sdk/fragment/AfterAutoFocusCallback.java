/*
 * Clears the fragment's focusing flag when an autofocus pass ends and logs whether it succeeded;
 * PreviewSurfaceCallback passes it to autoFocus after enabling continuous video focus.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;

import com.tencent.ocr.sdk.utils.Logger;

/**
 * 自动对焦完成回调
 */
public class AfterAutoFocusCallback implements Camera.AutoFocusCallback {

    public final OcrDetectFragment fragment;

    public AfterAutoFocusCallback(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        OcrDetectFragment.setFocusing(fragment, false);
        Logger.getInstance().info("OcrDetectFragment", "after auto focus: " + success);
    }
}
