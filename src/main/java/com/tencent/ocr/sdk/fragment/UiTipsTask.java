/*
 * Applies one map of screen events to the OCR fragment: tip text, mask colours, a focus request or
 * a session failure. The keys "ui_tips", "ui_action" and "process_action" are checked
 * independently, so one map can carry several of them. It updates views, so it has to run on the
 * UI thread.
 */
package com.tencent.ocr.sdk.fragment;

import android.graphics.Color;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.common.SdkConfig;
import com.tencent.ocr.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Objects;

public class UiTipsTask implements Runnable {
    public final OcrDetectFragment fragment;
    public final HashMap params;

    public UiTipsTask(OcrDetectFragment fragment, HashMap params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void run() {
        // The "ui_tips" value is the name of a string resource, looked up at run time in the app's
        // package; "ocr_switch_to_manual" is the one value that is not shown as a tip.
        if (params.containsKey("ui_tips") && !Objects.equals(params.get("ui_tips"), "ocr_switch_to_manual")) {
            String packageName = fragment.getActivity().getPackageName();
            int identifier = fragment.getResources().getIdentifier((String) params.get("ui_tips"), "string", packageName);
            fragment.maskView.setMaskTips(fragment.getResources().getString(identifier));
        }

        if (params.containsKey("ui_action")) {
            if (Objects.equals(params.get("ui_action"), "need_focus")) {
                Logger.getInstance().info("OcrDetectFragment", "action:" + params.get("ui_action"));
                // "need_focus" starts focusing only when no focus run is already in progress.
                if (!fragment.autoFocusStarted) {
                    OcrDetectFragment.startAutoFocus(fragment);
                }
            } else if (Objects.equals(params.get("ui_action"), "not_pass")) {
                // "not_pass" turns the tips and frame red, "pass" restores the configured colours,
                // and "card_not_found" turns both white.
                fragment.maskView.setMaskTipsColor(Color.parseColor("#e94b2c"));
                fragment.maskView.setLinePaintColor(fragment.getResources().getColor(R.color.txy_red));
            } else if (Objects.equals(params.get("ui_action"), "pass")) {
                fragment.maskView.setMaskTipsColor(fragment.tipsColor);
                fragment.maskView.setLinePaintColor(fragment.frameColor);
            } else if (Objects.equals(params.get("ui_action"), "card_not_found")) {
                fragment.maskView.setMaskTipsColor(fragment.getResources().getColor(R.color.txy_white));
                fragment.maskView.setLinePaintColor(Color.WHITE);
            } else if (!Objects.equals(params.get("ui_action"), "ocr_start_manual_mode")
                    && Objects.equals(params.get("ui_action"), "timeout_count_begin")) {
                // "timeout_count_begin" is only logged here.
                Logger.getInstance().info("OcrDetectFragment", "timeout_count_begin");
            }
        }

        if (params.containsKey("process_action") && Objects.equals(params.get("process_action"), "failed")) {
            // The error code must be stored as an Integer for this cast. The code is reported as a
            // string, for example 5 becomes "5", and the response is empty.
            int errorCode = (int) params.get("error_code");
            String message = (String) params.get("message");

            // The activity closes before the listener is told of the failure.
            OcrDetectFragment.finishActivity(fragment);
            SdkConfig.ConfigEntry.config.listener.onProcessFailed(errorCode + "", message, "");
        }

    }
}
