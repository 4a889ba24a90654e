// Stands in for the OCR SDK's com.tencent.ocr.sdk.common.SdkConfig (not served): the settings a caller gives before it
// starts the camera screen (params JSON, custom UI, context, the listener that gets the result) and the framework
// settings made from them.
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {

    public interface ResultListener {
        /** response: the OCR server's answer; srcBase64Image: the image that was sent. */
        void onProcessSucceed(String response, String srcBase64Image);

        void onProcessFailed(String errorCode, String message, String response);
    }

    /** In the order of the params' mode_type; the value names the framework's work mode. */
    public enum WorkMode {
        MANUAL("YT_FW_OCR_MANUAL_TYPE"),
        AUTO("YT_FW_OCR_AUTO_TYPE"),
        AUTO_MANUAL("YT_FW_OCR_AUTO_MANUAL_TYPE");

        private final String value;

        WorkMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Holder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }

    public static class ConfigEntry {
        public static final SdkConfig config = Holder.INSTANCE;
    }

    public final String paramsKey = "txy_ocr_params";
    public WeakReference<Context> contextRef;
    public CustomConfigUi customUi;
    public ResultListener listener;
    public WorkMode workMode = WorkMode.MANUAL;
    public String ocrType = "";
    /** How long auto detection looks for a card before it offers manual capture (mode_type 2). */
    public long autoTimeoutMs = 20000;
    private SharedPreferences store;

    /**
     * params: ocrType ("id_card", "bank_card", ...), cardType (id card: 0 portrait side, 1 emblem side),
     * mode_type (0 manual, 1 auto, 2 auto then manual), camera_pre_width, camera_pre_height. customUi may be null.
     */
    public void init(Context context, JSONObject params, CustomConfigUi customUi, ResultListener listener) {
        contextRef = new WeakReference<>(context);
        store = context.getApplicationContext().getSharedPreferences("txy_ocr_sdk", Context.MODE_PRIVATE);
        store.edit().putString(paramsKey, params.toString()).apply();
        this.customUi = customUi;
        this.listener = listener;
        ocrType = params.optString("ocrType");
        workMode = WorkMode.values()[params.optInt("mode_type")];
    }

    public JSONObject readParams(String key) {
        try {
            return new JSONObject(store.getString(key, "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject buildFrameworkConfig(String ocrType) {
        try {
            return new JSONObject().put("ocr_type", ocrType).put("auto_timeout_ms", autoTimeoutMs);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
