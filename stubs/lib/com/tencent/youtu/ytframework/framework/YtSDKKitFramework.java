// Stands in for the YouTu framework's com.tencent.youtu.ytframework.framework.YtSDKKitFramework (card detection on
// camera frames; a native SDK, not served): the entry that the OCR screen starts, resets and stops. YtFSM does the work.
package com.tencent.youtu.ytframework.framework;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class YtSDKKitFramework {
    private static final YtSDKKitFramework INSTANCE = new YtSDKKitFramework();

    public enum YtSDKKitFrameworkWorkMode {
        YT_FW_OCR_MANUAL_TYPE,
        YT_FW_OCR_AUTO_TYPE,
        YT_FW_OCR_AUTO_MANUAL_TYPE
    }

    public static class YtSDKPlatformContex {
        public Camera currentCamera;
        public int currentCameraId;
        public int currentRotateState;
        public View reflectLayout;
        public Context currentAppContex;
    }

    public interface IYtSDKKitFrameworkEventListener {
        /** Keys: ui_tips (a string resource name), ui_action, process_action with error_code and message. */
        void onFrameworkEvent(HashMap<String, Object> result);

        void onAutoDetectTimeout();

        /** filename: a JPEG of the frame to recognise. */
        void onSendBestFrameEvent(String filename);
    }

    public static YtSDKKitFramework getInstance() {
        return INSTANCE;
    }

    /** config: ocr_type and auto_timeout_ms; stateNames: the states the frames go through, in order. */
    public int init(YtSDKPlatformContex context, JSONObject config, YtSDKKitFrameworkWorkMode workMode, String[] stateNames,
                    IYtSDKKitFrameworkEventListener listener) {
        Log.i("YtSDKKitFramework", "init " + workMode + " " + Arrays.toString(stateNames) + " " + config);
        YtFSM.getInstance().start(context.currentAppContex, config, stateNames, listener);
        return 0;
    }

    /** Back to the first state, as if no frame had been seen. */
    public void reset() {
        YtFSM.getInstance().reset();
    }

    public void deInit() {
        YtFSM.getInstance().stop();
    }
}
