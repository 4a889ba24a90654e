// Stands in for the OCR SDK's com.tencent.ocr.sdk.utils.BitmapUtils (not served): decodes image files, encodes a bitmap
// as the base64 JPEG that is uploaded, and clears the SDK's cache folder.
package com.tencent.ocr.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /** null when the file can't be read or is no image, as BitmapFactory.decodeFile. */
    public static Bitmap decodeFile(String filename) {
        try (FileInputStream in = new FileInputStream(filename)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }
}
