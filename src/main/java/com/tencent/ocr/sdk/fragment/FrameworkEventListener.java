/*
 * Handles the recognition framework's callbacks for one detect fragment: events become UI tips on
 * the main thread, a timeout may offer manual capture, and the best frame is rotated, cropped to
 * the mask's mark area, encoded and uploaded, with results going to fragment.resultCallback.
 */
package com.tencent.ocr.sdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ocr.sdk.net.DisplayUtils;
import com.tencent.ocr.sdk.utils.BitmapUtils;
import com.tencent.youtu.ytframework.framework.YtSDKKitFramework;

import java.io.IOException;
import java.util.HashMap;

/**
 * 内置Framework运行过程回调与事件通知
 */
public class FrameworkEventListener implements YtSDKKitFramework.IYtSDKKitFrameworkEventListener {

    public final OcrDetectFragment fragment;

    public FrameworkEventListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFrameworkEvent(HashMap<String, Object> result) {
        // A main-looper Handler makes UiTipsTask run on the UI thread, whichever thread the
        // framework calls from.
        new Handler(Looper.getMainLooper()).post(new UiTipsTask(fragment, result));
    }

    @Override
    public void onAutoDetectTimeout() {
        OcrDetectFragment.setTimedOut(fragment, true);
        // The timeout flag is set in every mode; the switch dialog shows only for modeType 2 with
        // an attached activity and an existing dialog.
        if (fragment.modeType == 2) {
            if (fragment.getActivity() != null) {
                if (fragment.switchModeDialog == null) {
                    return;
                }
                fragment.switchModeDialog.show();
            }
        }
    }

    @Override
    public void onSendBestFrameEvent(String filename) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.show();
        }
        //对原图进行裁剪
        Bitmap cutBitmap;
        final Bitmap originBitmap = BitmapUtils.decodeFile(filename);
        Bitmap rotatedBitmap;

        Matrix m = new Matrix();
        m.postRotate(90);//旋转角度
        rotatedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), m, true);

        Rect clipRect = fragment.maskView.getCenterMarkRect();
        Point screenSize = DisplayUtils.getScreenSize(fragment.getActivity());
        int wigth = rotatedBitmap.getWidth();
        // Scales screen rows by the height ratio: a 1920-high bitmap on a 2400 screen gives 0.8,
        // so mark rows 600 to 1100 crop rows 480 to 960 (400 plus 80) at full width.
        float yWeight = (float) rotatedBitmap.getHeight() / screenSize.y;
        cutBitmap = Bitmap.createBitmap(rotatedBitmap, 0, (int) (yWeight * clipRect.top), wigth, (int) (yWeight * (clipRect.bottom - clipRect.top)) + 80);//截取
        try {
            fragment.imageData = BitmapUtils.encodeBitmap(cutBitmap);
            DisplayUtils.uploadImage(fragment.params, fragment.imageData, fragment.resultCallback);
        } catch (IOException e) {
            e.printStackTrace();
            fragment.resultCallback.onFailed("", e.getLocalizedMessage(), "");
        }
    }
}
