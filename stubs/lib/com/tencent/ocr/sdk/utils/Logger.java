// Stands in for the OCR SDK's com.tencent.ocr.sdk.utils.Logger (not served): the SDK's log, written to Android's log.
package com.tencent.ocr.sdk.utils;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
