/*
 * A shutter click only sets captureRequested, which PreviewFrameCallback checks in manual mode
 * before passing frames to YtFSM.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

/**
 * 拍照按钮点击触发
 */
public class StartCaptureClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;

    public StartCaptureClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OcrDetectFragment.setCaptureRequested(fragment, true);
    }
}
