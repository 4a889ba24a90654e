/*
 * Drives the camera and the recognition framework from the preview surface's lifecycle:
 * surfaceCreated opens a camera, sets preview size and focus, and initialises the framework;
 * surfaceChanged attaches the frame callback and display and starts preview; surfaceDestroyed
 * shuts the framework down and releases the camera. All state lives on the fragment, which each
 * callback reads and writes directly.
 */
package com.tencent.ocr.sdk.holder;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tencent.ocr.sdk.common.CameraUtils;
import com.tencent.ocr.sdk.common.SdkConfig;
import com.tencent.ocr.sdk.fragment.AfterAutoFocusCallback;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.fragment.FrameworkEventListener;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;
import com.tencent.ocr.sdk.fragment.PreviewFrameCallback;
import com.tencent.ocr.sdk.utils.Logger;
import com.tencent.youtu.ytframework.framework.YtFSM;
import com.tencent.youtu.ytframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.ytframework.framework.YtSDKKitFramework;

import java.util.List;

public class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public static final String TAG = "a";
    public SurfaceHolder surfaceHolder;
    /**
     * Declared as BaseFragment but cast to OcrDetectFragment in every callback, so any other
     * subclass throws ClassCastException.
     */
    public BaseFragment fragment;

    public PreviewSurfaceCallback(BaseFragment previewFragment) {
        this.fragment = previewFragment;
    }

    //surfaceCreated之后执行
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.getInstance().info(TAG, "surfaceChanged");
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        OcrDetectFragment ocrPreview = (OcrDetectFragment) fragment;
        try {
            // camera is null when surfaceCreated opened none or surfaceDestroyed released it; then
            // preview is not started.
            if (ocrPreview.camera != null) {
                Logger.getInstance().info("OcrDetectFragment", "start preview, is previewing");
                // The frame callback and display are attached before startPreview so frames reach
                // PreviewFrameCallback and the screen from the start.
                ocrPreview.camera.setPreviewCallback(new PreviewFrameCallback(ocrPreview));
                ocrPreview.camera.setPreviewDisplay(holder);
                ocrPreview.camera.startPreview();
                ocrPreview.previewStarted = OcrDetectFragment.setCanAutoFocus(ocrPreview, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ocrPreview.showError("Start preview failed", "" + e, null);
        }

    }

    //surfaceChanged之前执行
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.getInstance().info(TAG, "surfaceCreated");
        OcrDetectFragment ocrPreview = (OcrDetectFragment) fragment;
        try {
            // Cleared first so the flag stays false if opening or configuring the camera fails
            // below.
            ocrPreview.previewStarted = false;

            int numberOfCameras = Camera.getNumberOfCameras(); // 获取摄像头个数
            // With no cameras nothing is opened; the null check below then reports the error if
            // camera is unset.
            if (numberOfCameras < 1) {
                Logger.getInstance().error("OcrDetectFragment", "no camera device found");

            } else if (1 == numberOfCameras) {
                Logger.getInstance().info("OcrDetectFragment", "只有一个可旋转摄像头" + "There is only one revolving camera.");
                // A single camera is used whichever way it faces, and rotateState is left
                // unchanged on this path.
                ocrPreview.camera = Camera.open(0);
                ocrPreview.cameraId = 0;
            } else {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Picks the first back-facing camera; if none faces back, no camera is opened on
                // this path.
                for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        // camera entity
                        ocrPreview.camera = Camera.open(cameraId);
                        // camera id
                        ocrPreview.cameraId = cameraId;
                        // reset rotate state
                        int CameraRotate = CameraUtils.getCameraRotation(ocrPreview.getActivity().getApplicationContext(), ocrPreview.cameraId);
                        // Maps the rotation reported by CameraUtils to the rotateState code passed
                        // to the framework context; any angle other than 90, 180 or 270 gives 1.
                        if (CameraRotate == 90) {
                            ocrPreview.rotateState = 7;
                        } else if (CameraRotate == 180) {
                            ocrPreview.rotateState = 3;
                        } else if (CameraRotate == 270) {
                            ocrPreview.rotateState = 5;
                        } else {
                            ocrPreview.rotateState = 1;
                        }
                        break;
                    }
                }
            }

            if (null == ocrPreview.camera) {
                ocrPreview.showError("No available camera", "", null);
                return;
            }

            // The setup result is checked only after preview size and focus are applied; a
            // non-zero value then stops before the framework is initialised.
            int setupResult = CameraUtils.setupCamera(ocrPreview.getActivity().getApplicationContext(), ocrPreview.camera, ocrPreview.cameraId);
            // modeType 0 starts in manual capture, so PreviewFrameCallback waits for the shutter
            // before feeding frames.
            if (ocrPreview.modeType == 0) {
                ocrPreview.manualMode = true;
            }

            Camera.Parameters parameters = ocrPreview.camera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = CameraUtils.choosePreviewSize(previewSizes);

            YtFSM.getInstance().setCameraSupperSize(previewSize);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            ocrPreview.camera.setParameters(parameters);
            //自动对焦
            try {
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Continuous video focus is enabled only when supported; an exception from focus
                // setup is logged and does not stop initialisation.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    ocrPreview.camera.setParameters(parameters);
                    ocrPreview.camera.autoFocus(new AfterAutoFocusCallback(ocrPreview));
                }
            } catch (Exception eE) {
                Logger.getInstance().error("OcrDetectFragment", "This phone not support AutoFocus");
            }

            // non-zero result means the camera setup failed
            if (setupResult != 0) {
                ocrPreview.showError("Camera setting failed", "", null);
                return;
            }

            // The platform context hands the framework the open camera, its id, the rotation code
            // and the application context; reflectLayout is left null.
            YtSDKKitFramework.YtSDKPlatformContex realSDKKitFrameworkContex = new YtSDKKitFramework.YtSDKPlatformContex();
            realSDKKitFrameworkContex.currentCamera = ocrPreview.camera;
            realSDKKitFrameworkContex.currentCameraId = ocrPreview.cameraId;
            realSDKKitFrameworkContex.currentRotateState = ocrPreview.rotateState;
            realSDKKitFrameworkContex.reflectLayout = null;
            realSDKKitFrameworkContex.currentAppContex = ocrPreview.getActivity().getApplicationContext();
            // The work mode is looked up from SdkConfig's work-mode value, and that same mode also
            // selects the pipeline state names.
            YtSDKKitFramework.YtSDKKitFrameworkWorkMode ytSDKKitFrameworkWorkMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.valueOf(SdkConfig.Holder.INSTANCE.workMode.getValue());
            YtSDKKitFramework.getInstance().init(
                    realSDKKitFrameworkContex,//上下文
                    SdkConfig.Holder.INSTANCE.buildFrameworkConfig(SdkConfig.Holder.INSTANCE.ocrType),//配置
                    ytSDKKitFrameworkWorkMode,//运行模式
                    YtSDKKitConfigHelper.getPipleStateNames(ytSDKKitFrameworkWorkMode),//状态管道
                    new FrameworkEventListener(ocrPreview));//所有事件监听

        } catch (Exception e) {
            // Any exception while opening or configuring the camera or initialising the framework
            // ends here and is shown as an error instead of propagating.
            ocrPreview.showError("Open camera failed", "" + e, null);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.getInstance().info(TAG, "surfaceDestroyed");
        holder.removeCallback(this); // clear Callback for holder
        OcrDetectFragment ocrPreview = (OcrDetectFragment) fragment;

        // release yt framework
        YtSDKKitFramework.getInstance().deInit();


        // stop preview and release camera
        if (ocrPreview.camera != null) {
            // The framework is shut down before the camera is released; stopping preview and
            // clearing the frame callback sit in their own try so a failure there still lets
            // release run.
            try {
                ocrPreview.camera.cancelAutoFocus();
                ocrPreview.camera.stopPreview();
                ocrPreview.camera.setPreviewCallback(null);
                Logger.getInstance().info("OcrDetectFragment", "stop preview, not previewing");
            } catch (Exception e) {
                Logger.getInstance().info("OcrDetectFragment", "Error setting camera preview: " + e.toString());
            }

            try {
                ocrPreview.camera.release();
                ocrPreview.camera = null;
            } catch (Exception e) {
                Logger.getInstance().info("OcrDetectFragment", "Error setting camera preview: " + e.toString());
            } finally {
                // camera is nulled in finally too, so even a failed release leaves no stale
                // reference for surfaceChanged to reuse.
                ocrPreview.camera = null;
            }
        }
    }
}
