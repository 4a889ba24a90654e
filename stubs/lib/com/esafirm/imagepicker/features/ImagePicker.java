/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePicker of the esafirm image picker library
 * (com.github.esafirm.android-image-picker), which no registry here serves. Gallery and camera
 * are the device's: start() opens the system picker (Intent.ACTION_GET_CONTENT, type image/*;
 * several images may be chosen unless limit(1)), ImagePickerCameraOnly.start opens the system
 * camera (MediaStore.ACTION_IMAGE_CAPTURE), both with request code RC_IMAGE_PICKER (553).
 * The result is read by shouldHandle/getFirstImageOrNull:
 *   - a data Uri (or the first ClipData item): file:// gives its path; content:// is copied into
 *     the image directory (imageDirectory(...), else the app's cache dir) and gives the copy;
 *   - else the camera's thumbnail Bitmap in the "data" extra, saved there as a JPEG.
 * A test answers the started intent, e.g.
 *   shadowOf(activity).receiveResult(startedIntent, Activity.RESULT_OK,
 *           new Intent().setData(Uri.fromFile(imageFile)));
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    public static final int RC_IMAGE_PICKER = 553;

    private static Context sContext;
    private static String sImageDirectory;

    private final Activity activity;
    private String imageDirectory;
    private int limit = 999;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    /**
     * The system picker offers its own camera choice, so this setting changes nothing here.
     */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        imageDirectory = directory;
        return this;
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only 1 versus more matters here: the system picker caps nothing, while the library stops
        // selection at the limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        startForResult(activity, intent, imageDirectory);
    }

    /**
     * Remembers where results are kept, then starts the intent with RC_IMAGE_PICKER.
     */
    static void startForResult(Activity activity, Intent intent, String imageDirectory) {
        sContext = activity.getApplicationContext();
        sImageDirectory = imageDirectory;
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The first picked image, or null when the result holds none or it can't be read.
     */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        ClipData clipData = data.getClipData();
        if (uri == null && clipData != null && clipData.getItemCount() > 0) {
            uri = clipData.getItemAt(0).getUri();
        }
        try {
            if (uri != null) {
                if ("file".equals(uri.getScheme())) {
                    return new Image(uri.getPath());
                }
                if (sContext == null) {
                    return null;
                }
                InputStream in = sContext.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                File file = newImageFile();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return new Image(file.getAbsolutePath());
            }
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap && sContext != null) {
                File file = newImageFile();
                OutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                return new Image(file.getAbsolutePath());
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return null;
    }

    private static File newImageFile() {
        File dir = sImageDirectory != null ? new File(sImageDirectory) : sContext.getCacheDir();
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
