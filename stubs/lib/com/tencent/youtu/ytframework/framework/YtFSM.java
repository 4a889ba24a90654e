// Stands in for the YouTu framework's com.tencent.youtu.ytframework.framework.YtFSM (its card detection is a native
// library, not served): a plain state machine over the preview frames it is given. Auto detection judges the luma
// inside the card frame (no card: flat; bad light: too dark or bright; blurred: weak edges), reports a tip for each
// frame and, after a few good frames in a row, writes the sharpest as a JPEG and reports it; when a manual state
// follows, it gives up after auto_timeout_ms and moves on to it. The manual state takes the next frame it is given.
package com.tencent.youtu.ytframework.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class YtFSM {
    public static final String STATE_AUTO_DETECT = "OcrAutoDetectState";
    public static final String STATE_MANUAL = "OcrManualState";
    /** error_code of a best frame that could not be written */
    public static final int ERROR_SAVE_FRAME = 3001;
    private static final int PASS_FRAMES = 3;
    private static final YtFSM INSTANCE = new YtFSM();

    private Context context;
    private YtSDKKitFramework.IYtSDKKitFrameworkEventListener listener;
    private String ocrType;
    private long timeoutMs;
    private String[] states;
    private int stateIndex;
    private long stateStart;
    private boolean finished;
    private int passCount;
    private double bestSharpness;
    private byte[] bestFrame;
    private Camera.Size cameraSize;
    private Rect detectRect;

    public static YtFSM getInstance() {
        return INSTANCE;
    }

    public void setCameraSupperSize(Camera.Size size) {
        cameraSize = size;
    }

    /** The card frame on the screen, in screen pixels. */
    public void setDetectRect(Rect rect) {
        detectRect = rect;
    }

    void start(Context context, JSONObject config, String[] states, YtSDKKitFramework.IYtSDKKitFrameworkEventListener listener) {
        this.context = context;
        this.ocrType = config.optString("ocr_type");
        this.timeoutMs = config.optLong("auto_timeout_ms");
        this.states = states;
        this.listener = listener;
        bestFrame = new byte[cameraSize.width * cameraSize.height * 3 / 2];
        reset();
    }

    void reset() {
        stateIndex = 0;
        finished = false;
        passCount = 0;
        stateStart = SystemClock.elapsedRealtime();
        if (timesOut()) {
            event(null, "timeout_count_begin");
        }
    }

    void stop() {
        listener = null;
    }

    /** data: an NV21 frame (format 1) of width x height, as the camera gives it (landscape, shown turned by 90 degrees). */
    public void update(byte[] data, int width, int height, int format) {
        if (listener == null || finished) {
            return;
        }
        if (STATE_MANUAL.equals(states[stateIndex])) {
            sendBestFrame(data, width, height);
            return;
        }
        if (timesOut() && SystemClock.elapsedRealtime() - stateStart > timeoutMs) {
            stateIndex++;
            listener.onAutoDetectTimeout();
            return;
        }
        detect(data, width, height);
    }

    private boolean timesOut() {
        return STATE_AUTO_DETECT.equals(states[stateIndex]) && stateIndex + 1 < states.length;
    }

    private void detect(byte[] data, int width, int height) {
        Rect region = frameRegion(width, height);
        long sum = 0;
        long sumOfSquares = 0;
        long edges = 0;
        int count = 0;
        for (int y = region.top; y < region.bottom; y += 2) {
            int row = y * width;
            for (int x = region.left; x < region.right; x++) {
                int luma = data[row + x] & 0xff;
                sum += luma;
                sumOfSquares += luma * luma;
                if (x > region.left) {
                    edges += Math.abs(luma - (data[row + x - 1] & 0xff));
                }
                count++;
            }
        }
        double mean = (double) sum / count;
        double contrast = Math.sqrt((double) sumOfSquares / count - mean * mean);
        double sharpness = (double) edges / count;
        if (contrast < 12) {
            passCount = 0;
            event("ocr_card_not_found", "card_not_found");
        } else if (mean < 40 || mean > 220) {
            passCount = 0;
            event("ocr_card_light", "not_pass");
        } else if (sharpness < 4) {
            passCount = 0;
            event("ocr_card_blurry", "need_focus");
        } else {
            if (passCount == 0 || sharpness > bestSharpness) {
                bestSharpness = sharpness;
                System.arraycopy(data, 0, bestFrame, 0, bestFrame.length);
            }
            passCount++;
            event("ocr_card_hold_still", "pass");
            if (passCount >= PASS_FRAMES) {
                sendBestFrame(bestFrame, width, height);
            }
        }
    }

    /** The card frame in frame pixels: screen x runs up the frame's rows, screen y along its columns. */
    private Rect frameRegion(int width, int height) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        return new Rect(detectRect.top * width / screen.heightPixels,
                height - detectRect.right * height / screen.widthPixels,
                detectRect.bottom * width / screen.heightPixels,
                height - detectRect.left * height / screen.widthPixels);
    }

    private void event(String tips, String action) {
        HashMap<String, Object> event = new HashMap<>();
        if (tips != null) {
            event.put("ui_tips", tips);
        }
        event.put("ui_action", action);
        listener.onFrameworkEvent(event);
    }

    private void sendBestFrame(byte[] nv21, int width, int height) {
        finished = true;
        Bitmap frame = Bitmap.createBitmap(toArgb(nv21, width, height), width, height, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), ocrType + "_best_frame.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("process_action", "failed");
            event.put("error_code", ERROR_SAVE_FRAME);
            event.put("message", e.getMessage());
            listener.onFrameworkEvent(event);
            return;
        }
        listener.onSendBestFrameEvent(file.getAbsolutePath());
    }

    private static int[] toArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int chroma = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344 * u - 0.714 * v);
                int b = clamp(luma + 1.772 * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
