/*
 * Turns a tap on the camera mask into a focus request, but only when focusing is currently allowed
 * and no focus run has already been started.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

public class AutoFocusClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;

    public AutoFocusClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.canAutoFocus && !fragment.autoFocusStarted) {
            OcrDetectFragment.startAutoFocus(fragment);
        }

    }
}
