/*
 * Receives the upload result for an album image. On either outcome it dismisses the loading
 * dialog, closes the activity and then reports to the listener held in the SDK config. On success
 * the listener also gets the encoded image that the fragment stored in imageData before uploading.
 */
package com.tencent.ocr.sdk.fragment;

import com.tencent.ocr.sdk.common.SdkConfig;
import com.tencent.ocr.sdk.net.ProcessCallback;

public class NetResultCallback implements ProcessCallback {
    public final OcrDetectFragment fragment;

    public NetResultCallback(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(String response) {
        OcrDetectFragment.dismissDialog(fragment, fragment.loadingDialog);
        OcrDetectFragment.finishActivity(fragment);
        SdkConfig.ConfigEntry.config.listener.onProcessSucceed(response, fragment.imageData);
    }

    @Override
    public void onFailed(String errorCode, String message, String response) {
        OcrDetectFragment.dismissDialog(fragment, fragment.loadingDialog);
        OcrDetectFragment.finishActivity(fragment);
        SdkConfig.ConfigEntry.config.listener.onProcessFailed(errorCode, message, response);
    }
}
