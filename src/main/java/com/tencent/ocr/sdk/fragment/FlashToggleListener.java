/*
 * Torch button handler: each click reads the camera parameters, sets the flash mode opposite to
 * fragment.flashOn, swaps the button image, then records the new state.
 */
package com.tencent.ocr.sdk.fragment;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;

/**
 * 手电筒亮灭回调
 */
public class FlashToggleListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;
    public final ImageButton flashButton;

    public FlashToggleListener(OcrDetectFragment fragment, ImageButton flashButton) {
        this.fragment = fragment;
        this.flashButton = flashButton;
    }

    @Override
    public void onClick(View v) {
        Camera.Parameters mParameters;
        mParameters = fragment.camera.getParameters();
        // flashOn is read before it is flipped, so it still holds the old state here: true means
        // the torch is lit and is turned "off".
        if (fragment.flashOn) {
            mParameters.setFlashMode("off");
            fragment.camera.setParameters(mParameters);
            flashButton.setBackgroundResource(fragment.lightOffResId);
        } else {
            mParameters.setFlashMode("torch");
            fragment.camera.setParameters(mParameters);
            flashButton.setBackgroundResource(fragment.lightOnResId);
        }
        OcrDetectFragment.setFlashOn(fragment, !fragment.flashOn);
    }
}
