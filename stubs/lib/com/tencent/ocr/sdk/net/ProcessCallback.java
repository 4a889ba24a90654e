// Stands in for the OCR SDK's com.tencent.ocr.sdk.net.ProcessCallback (not served): how an upload's answer comes back.
package com.tencent.ocr.sdk.net;

public interface ProcessCallback {
    void onSucceed(String response);

    void onFailed(String errorCode, String message, String response);
}
