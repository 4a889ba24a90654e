/*
 * Deletes the fragment's whole ocr_cache folder, including crop output files. It is queued after a
 * cropped album image has been read and handled.
 */
package com.tencent.ocr.sdk.fragment;

import java.io.File;

import com.tencent.ocr.sdk.utils.BitmapUtils;

public class CacheCleanTask implements Runnable {
    public final OcrDetectFragment fragment;

    public CacheCleanTask(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BitmapUtils.deleteDir(new File(fragment.cacheDir));
    }
}
