package com.tencent.ocr.sdk.fragment;

import com.tencent.ocr.sdk.net.ProcessCallback;

/**
 * Passed to DisplayUtils.uploadImage as the upload callback. It holds the fragment it belongs to.
 */
public class NetResultCallback implements ProcessCallback {
    public final OcrDetectFragment fragment;

    public NetResultCallback(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

}
