// Stands in for the OCR SDK's com.tencent.ocr.sdk.common.CameraUtils (not served): turns the camera to the display
// and picks its preview size.
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

public class CameraUtils {

    /** Degrees the preview must turn to stand upright on the display. */
    public static int getCameraRotation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** 0 when the camera is set up: NV21 frames, preview turned to the display. */
    public static int setupCamera(Context context, Camera camera, int cameraId) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getCameraRotation(context, cameraId));
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The largest size, for the sharpest frames. */
    public static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}
