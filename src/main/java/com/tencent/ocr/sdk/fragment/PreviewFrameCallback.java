/*
 * Feeds camera preview frames, with the current preview size, into the YtFSM state machine:
 * nothing while framesPaused is set, every frame in automatic mode, and in manual mode only once a
 * capture has been requested.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;

import com.tencent.youtu.ytframework.framework.YtFSM;

/**
 * 预览回调
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {
    public final OcrDetectFragment fragment;

    public PreviewFrameCallback(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (fragment.framesPaused) {
            return;
        }
        if (fragment.manualMode) {
            //手动
            if (fragment.captureRequested) {
                // captureRequested is not cleared here, so frames keep flowing after the first
                // request.
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                YtFSM.getInstance().update(data, previewSize.width, previewSize.height, 1);
            }
        } else {
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            YtFSM.getInstance().update(data, previewSize.width, previewSize.height, 1);
        }
    }
}
