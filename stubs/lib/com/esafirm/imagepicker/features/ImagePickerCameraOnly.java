/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePickerCameraOnly of the esafirm
 * image picker library (com.github.esafirm.android-image-picker): opens the device's camera
 * (MediaStore.ACTION_IMAGE_CAPTURE) with request code ImagePicker.RC_IMAGE_PICKER. The photo comes
 * back as the camera's "data" Bitmap (or a data Uri) and ImagePicker.getFirstImageOrNull saves it
 * in the image directory. A test answers with e.g. new Intent().putExtra("data", bitmap).
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePickerCameraOnly {

    private String imageDirectory;

    public ImagePickerCameraOnly imageDirectory(String directory) {
        imageDirectory = directory;
        return this;
    }

    public void start(Activity activity) {
        ImagePicker.startForResult(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), imageDirectory);
    }
}
