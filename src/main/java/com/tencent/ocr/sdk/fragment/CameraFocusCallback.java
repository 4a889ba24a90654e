/*
 * Autofocus callback that resets the fragment's focusing flag through
 * OcrDetectFragment.setFocusing and logs the success value, whether or not the focus succeeded.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;

import com.tencent.ocr.sdk.utils.Logger;

/**
 * 对焦结束回调
 */
public class CameraFocusCallback implements Camera.AutoFocusCallback {

    public final OcrDetectFragment fragment;

    public CameraFocusCallback(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        OcrDetectFragment.setFocusing(fragment, false);
        Logger.getInstance().info("OcrDetectFragment", "cameraFocus focus: " + success);
    }
}
