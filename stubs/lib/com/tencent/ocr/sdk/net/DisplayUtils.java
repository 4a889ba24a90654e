// Stands in for the OCR SDK's com.tencent.ocr.sdk.net.DisplayUtils (not served): screen size, the SDK's two-button
// dialog, and the upload of a card image to the OCR service (here the in-process OcrServer).
package com.tencent.ocr.sdk.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.utils.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** A dialog with the confirm button on the right and the cancel button on the left; each listener answers its own button. */
    public static Dialog createDialog(Context context, String title, String message, String confirmText, String cancelText,
                                      View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.SDKDialog);
        dialog.setContentView(R.layout.txy_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txy_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txy_dialog_message)).setText(message);
        TextView confirm = (TextView) dialog.findViewById(R.id.txy_dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(confirmListener);
        TextView cancel = (TextView) dialog.findViewById(R.id.txy_dialog_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        return dialog;
    }

    /** Sends the image with the params' ocrType and cardType off the main thread; the answer comes back on it. */
    public static void uploadImage(JSONObject params, String imageBase64, final ProcessCallback callback) {
        final String request;
        try {
            request = new JSONObject().put("ocrType", params.optString("ocrType")).put("cardType", params.optInt("cardType"))
                    .put("ImageBase64", imageBase64).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TaskRunner.Holder.instance.run(new Runnable() {
            @Override
            public void run() {
                final String response = OcrServer.getInstance().handle(request);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject error = new JSONObject(response).getJSONObject("Response").optJSONObject("Error");
                            if (error == null) {
                                callback.onSucceed(response);
                            } else {
                                callback.onFailed(error.getString("Code"), error.getString("Message"), response);
                            }
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        });
    }
}
