// Stands in for the OCR cloud service that the SDK uploads a card image to (a remote service, not to be had here):
// it runs in-process and answers the uploaded image with what it can read of it, its type and size, or an error
// when it is no image.
package com.tencent.ocr.sdk.net;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrServer {
    private static final OcrServer INSTANCE = new OcrServer();

    public static OcrServer getInstance() {
        return INSTANCE;
    }

    /** request: {ocrType, cardType, ImageBase64}; answer: {Response: {RequestId, OcrType, CardType, ImageWidth, ImageHeight} or {RequestId, Error: {Code, Message}}}. */
    public String handle(String requestBody) {
        try {
            JSONObject request = new JSONObject(requestBody);
            byte[] image = Base64.decode(request.getString("ImageBase64"), Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(image, 0, image.length, options);
            JSONObject response = new JSONObject().put("RequestId", UUID.randomUUID().toString());
            if (options.outWidth <= 0) {
                response.put("Error", new JSONObject().put("Code", "FailedOperation.ImageDecodeFailed").put("Message", "图片解码失败"));
            } else {
                response.put("OcrType", request.getString("ocrType")).put("CardType", request.getInt("cardType"))
                        .put("ImageWidth", options.outWidth).put("ImageHeight", options.outHeight);
            }
            return new JSONObject().put("Response", response).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
