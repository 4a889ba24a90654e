/*
 * Puts the detect screen into manual capture: manual mode on, timeout cleared, a toast and a white
 * mask tip shown, the take-picture button revealed and the switch dialog dismissed.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.net.DisplayUtils;

/**
 * 手动切换
 */
public class SwitchToManualClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;

    public SwitchToManualClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OcrDetectFragment.setManualMode(fragment, true);

        OcrDetectFragment.setTimedOut(fragment, false);
        int screenHeight = DisplayUtils.getScreenSize(fragment.getActivity()).y;
        Toast toast = Toast.makeText(fragment.getActivity(), "已切换至手动拍摄", Toast.LENGTH_SHORT);
        // The toast sits a quarter of the screen height below the top, e.g. 600 pixels down on a
        // 2400-pixel screen.
        toast.setGravity(Gravity.TOP, 0, screenHeight / 4);
        toast.show();
        fragment.maskView.setMaskTipsColor(fragment.getResources().getColor(R.color.txy_white));
        // The tip string is resolved by name in the host app's package at run time rather than
        // through a compiled R id.
        fragment.maskView.setMaskTips(fragment.getResources().getString(fragment.getResources().getIdentifier(
                "ocr_switch_to_manual",
                "string",
                fragment.getActivity().getPackageName()
        )));

        fragment.takePictureButton.setVisibility(View.VISIBLE);
        OcrDetectFragment.dismissDialog(fragment, fragment.switchModeDialog);
    }
}
