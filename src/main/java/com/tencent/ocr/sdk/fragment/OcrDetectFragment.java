/*
 * Camera screen for card recognition. It builds its page into BaseFragment's container and reads
 * the SDK parameters and custom UI settings. It then wires preview, focus, flash, capture and
 * album buttons to small listener classes that keep a reference back to it and share state through
 * its public fields and static setters. Album images take a separate path: the pick result
 * (request 2) launches the system crop (request 3), and the crop result is encoded, size-checked
 * and uploaded through DisplayUtils, with NetResultCallback reporting the result. onStart hands
 * the preview surface to PreviewSurfaceCallback and relies on surfaceView having been found in
 * onViewCreated.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.activity.BaseActivity;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.SdkConfig;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.component.LoadingView;
import com.tencent.ocr.sdk.holder.PreviewSurfaceCallback;
import com.tencent.ocr.sdk.net.DisplayUtils;
import com.tencent.ocr.sdk.net.ProcessCallback;
import com.tencent.ocr.sdk.utils.BitmapUtils;
import com.tencent.ocr.sdk.utils.Logger;
import com.tencent.ocr.sdk.utils.TaskRunner;
import com.tencent.youtu.ytframework.framework.YtFSM;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrDetectFragment extends BaseFragment {
    /**
     * Created in onCreate and attached to the preview surface holder in onStart.
     */
    public PreviewSurfaceCallback surfaceCallback;
    /**
     * Absolute path of ocr_cache under the app's external cache dir. Crop output is written here,
     * and CacheCleanTask deletes the whole folder.
     */
    public String cacheDir;
    /**
     * Null-checked by onStart, onPause and onResume. onStart attaches the surface callback only
     * while this is still null.
     */
    public Camera camera;
    public SurfaceView surfaceView;
    public CameraMaskView maskView;
    public ImageButton takePictureButton;
    public ProcessCallback resultCallback;
    /**
     * Read from the "mode_type" parameter. A value of 0 shows the capture button and any other
     * value hides it; it stays 0 when the key is missing, because the JSONException is caught.
     */
    public int modeType;
    /**
     * Target file for the crop activity's output, read back when request code 3 returns.
     */
    public Uri tempFileUri;
    /**
     * Dialog offering to switch to manual capture. It is built in onViewCreated, dismissed in
     * onStop if it is showing, and dropped in onDestroyView.
     */
    public Dialog switchModeDialog;
    /**
     * Encoded album image that was last sent for upload; NetResultCallback passes it to the
     * listener on success.
     */
    public String imageData;
    /**
     * Mask frame colour: txy_blue unless the custom UI sets a card frame colour. UiTipsTask
     * restores it on "pass".
     */
    public int frameColor;
    public int lightOnResId;
    /**
     * Flash button icons. Both are replaced only when the custom UI supplies both an on id and an
     * off id.
     */
    public int lightOffResId;
    public int pendingState;
    /**
     * Tips text colour used for the "pass" state; txy_blue unless the custom UI sets a success
     * text colour.
     */
    public int tipsColor;
    /**
     * Null when the activity was missing or finishing during onViewCreated, so callers check it
     * before use.
     */
    public Dialog loadingDialog;
    public int focusState = 0;
    /**
     * Set once a focus request has started. AutoFocusClickListener and UiTipsTask start another
     * only while it is false, and setFocusing clears it.
     */
    public boolean autoFocusStarted = false;
    public boolean isProcessing = false;
    /**
     * Gate for tap-to-focus, changed through setCanAutoFocus.
     */
    public boolean canAutoFocus = false;
    public boolean hasResult = false;
    /**
     * Read from the "ocrType" parameter and used to choose the mask type, tips and title. If
     * reading fails it stays empty, which falls through to the business-card (名片) texts.
     */
    public String ocrType = "";
    /**
     * SDK parameters read once in onViewCreated and passed along with every album upload.
     */
    public JSONObject params = null;
    public boolean ready = false;
    public boolean flashOn = false;
    public boolean manualMode = false;
    public boolean captureRequested = false;
    /**
     * Set through setTimedOut.
     */
    public boolean framesPaused = false;
    public boolean previewStarted = false;
    public int cameraId;
    public int rotateState;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel of either request ends here.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Both the album pick and the crop share this cancel message ("the user cancelled the
            // operation").
            showToast("用户取消了操作！");
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The chosen image is sent to the system crop action, whose
        // result comes back below as request 3.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Logger.getInstance().error("[ocr-log]", "user cancel select photo!");
                showToast("用户取消选择照片！");
            } else {
                Uri imageUri = data.getData();
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(imageUri, "image/*");
                cropIntent.putExtra("crop", "true");
                // Requests a 400 by 400 pixel crop output.
                cropIntent.putExtra("outputX", 400);
                cropIntent.putExtra("outputY", 400);
                // The file name is the current millisecond clock, so each crop writes a new file
                // in cacheDir.
                tempFileUri = Uri.parse("file:///" + cacheDir + "/" + System.currentTimeMillis() + ".jpg");
                cropIntent.putExtra("output", tempFileUri);
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cropIntent.putExtra("noFaceDetection", true);
                // Request code 3 routes the crop result to the next block on a later call to this
                // method.
                startActivityForResult(cropIntent, 3);
            }
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (tempFileUri != null) {
                try {
                    if (null != loadingDialog) {
                        // Shown for the upload; NetResultCallback dismisses it, as do the size and
                        // exception paths below.
                        loadingDialog.show();
                    }
                    InputStream cropStream = getActivity().getContentResolver().openInputStream(tempFileUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                    cropStream.close();
                    String encodedImage = BitmapUtils.encodeBitmap(bitmap);
                    // Size in bytes of the encoded string. Because of integer division, 3,100,000
                    // bytes gives 3,100,000/1024 = 3027, and 3027/1024 = 2, so it passes. Only
                    // 3,145,728 bytes (3072/1024 = 3) or more is rejected.
                    int size = encodedImage.getBytes(StandardCharsets.UTF_8).length;
                    // only images under 3 MB once encoded are uploaded
                    if (size / 1024 / 1024 < 3) {
                        imageData = encodedImage;
                        DisplayUtils.uploadImage(params, encodedImage, resultCallback);
                    } else {
                        // An oversized image is logged and the loading dialog closed; no toast is
                        // shown and the listener is not called.
                        Logger.getInstance().error("OcrDetectFragment", "图片大小：" + encodedImage.getBytes(StandardCharsets.UTF_8).length);
                        dismissDialog(this, this.loadingDialog);
                    }
                } catch (Exception e) {
                    dismissDialog(this, this.loadingDialog);
                    showToast(e.getLocalizedMessage());
                    Logger.getInstance().error("OcrDetectFragment", e.getLocalizedMessage());

                } finally {
                    // Runs on success and on failure, handing CacheCleanTask to TaskRunner to
                    // clear the crop file along with the rest of ocr_cache.
                    TaskRunner.Holder.instance.run(new CacheCleanTask(this));
                }
            } else {
                // tempFileUri is set only when the album result launched the crop.
                Logger.getInstance().error("OcrDetectFragment", "uriTempFile null");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The top-left back area counts as a user cancel: the activity closes and the listener
        // receives code "1001" with an empty response.
        if (view.getId() == R.id.txy_back_relativelayout) {
            Logger.getInstance().info("OcrDetectFragment", "左上角返回键：用户验证中取消");
            finishActivity(this);
            SdkConfig.ConfigEntry.config.listener.onProcessFailed("1001", "用户验证中取消", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The native opencv_world library is loaded here, before the view and the preview are set
        // up.
        System.loadLibrary("opencv_world");
        surfaceCallback = new PreviewSurfaceCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are dismissed and dropped with the view; dismissDialog ignores either one
        // if it was never built.
        dismissDialog(this, switchModeDialog);
        switchModeDialog = null;
        dismissDialog(this, loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != camera) {
            // The preview stops while the fragment is paused and is restarted in onResume; both
            // steps are skipped when there is no camera.
            camera.stopPreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != camera) {
            camera.startPreview();
        }
    }

    @Override
    public void onStart() {
        if (null == camera && null != surfaceCallback) {
            SurfaceHolder holder = surfaceView.getHolder();
            // Keeps the screen awake for as long as the preview surface is shown.
            holder.setKeepScreenOn(true);
            // The callback is given this holder so that it works on the same surface it is
            // registered with.
            surfaceCallback.surfaceHolder = holder;
            holder.addCallback(surfaceCallback);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (switchModeDialog.isShowing()) {
            dismissDialog(this, this.switchModeDialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        params = SdkConfig.ConfigEntry.config.readParams(SdkConfig.ConfigEntry.config.paramsKey);
        resultCallback = new NetResultCallback(this);

        try {
            modeType = params.getInt("mode_type");
            // These values are not kept; a missing key only ends the try block early, after
            // modeType has already been set.
            params.getInt("camera_pre_width");
            params.getInt("camera_pre_height");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //添加识别页面
        View ocrFragmentContainer = layoutInflater.inflate(R.layout.txy_ocr_detect_fragment, null);
        // The page is inflated without a parent, so it gets explicit fill-parent layout params
        // before being added.
        ocrFragmentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(ocrFragmentContainer);

        surfaceView = (SurfaceView) contentLayout.findViewById(R.id.camera_surface_view);
        maskView = (CameraMaskView) contentLayout.findViewById(R.id.ocr_mask_view);
        ImageButton flashButton = (ImageButton) contentLayout.findViewById(R.id.light_image_button);
        takePictureButton = (ImageButton) contentLayout.findViewById(R.id.take_picture_button);
        ImageButton albumSelectButton = (ImageButton) contentLayout.findViewById(R.id.album_image_button);

        takePictureButton.setVisibility(View.INVISIBLE);
        // Built once here and reused. Its two click listeners are RetryClickListener and
        // SwitchToManualClickListener.
        switchModeDialog = DisplayUtils.createDialog(getActivity(),
                "提示",
                "未能识别证件，是否切换模式拍照上传?",
                "切换模式",
                "取消",
                new RetryClickListener(this),
                new SwitchToManualClickListener(this));

        Rect centerMarkRect = maskView.getCenterMarkRect();
        // The mask's centre mark rectangle becomes the detect region in the YtFSM framework, so
        // detection follows the on-screen frame.
        YtFSM.getInstance().setDetectRect(centerMarkRect);
        Activity activity = getActivity();
        Dialog progressDialog = null;
        if (null != activity && !activity.isFinishing()) {
            Activity parent = null;
            // The dialog is built on the parent activity when this activity is nested in one, and
            // otherwise on the activity itself. It is not cancelable, so the back key does not
            // close it.
            if (activity.getParent() != null) {
                parent = activity.getParent();
            } else {
                parent = activity;
            }
            progressDialog = new Dialog(parent, R.style.SDKDialog);
            progressDialog.setCancelable(false);
            LoadingView loadingView = new LoadingView(parent);
            loadingView.setLoadingText("加载中。。。");
            progressDialog.addContentView(loadingView, new ViewGroup.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            progressDialog.setOwnerActivity(activity);
        }

        loadingDialog = progressDialog;

        flashButton.setOnClickListener(new FlashToggleListener(this, flashButton));
        takePictureButton.setOnClickListener(new StartCaptureClickListener(this));
        // A tap anywhere on the mask goes to AutoFocusClickListener, which requests focus.
        maskView.setOnClickListener(new AutoFocusClickListener(this));
        albumSelectButton.setOnClickListener(new AlbumClickListener(this, flashButton));
        if (modeType == 0) {
            takePictureButton.setVisibility(View.VISIBLE);
        } else {
            takePictureButton.setVisibility(View.GONE);
        }

        int cardType;
        try {
            // The parameters are read a second time for ocrType and cardType. If cardType is
            // missing, ocrType is already set and cardType falls back to 0.
            JSONObject config = SdkConfig.ConfigEntry.config.readParams(SdkConfig.ConfigEntry.config.paramsKey);
            ocrType = config.getString("ocrType");
            cardType = config.getInt("cardType");
        } catch (JSONException e) {
            e.printStackTrace();
            cardType = 0;
        }

        // Mask type mapping: "id_card" with cardType 0 gives 1, "id_card" with any other cardType
        // (for example 1) gives 2, and every other ocrType gives 0.
        if (ocrType.equals("id_card")) {
            int maskType = 0;
            if (cardType == 0) {
                maskType = 1;
            } else {
                maskType = 2;
            }
            maskView.setMaskViewType(maskType);
        } else {
            maskView.setMaskViewType(0);
        }

        // Both colours default to txy_blue before the custom UI overrides are applied.
        tipsColor = frameColor = this.getResources().getColor(R.color.txy_blue);
        lightOnResId = R.drawable.txy_ocr_light_on;
        lightOffResId = R.drawable.txy_ocr_light_off;
        CustomConfigUi uiConfig = SdkConfig.ConfigEntry.config.customUi;
        if (null != uiConfig) {
            // getInitIntValue marks an unset custom option, so each override below applies only
            // when its value differs from it.
            if (uiConfig.getCardFrameColor() != CustomConfigUi.getInitIntValue()) {
                frameColor = uiConfig.getCardFrameColor();
                // The colour is also pushed into the existing mask view and its line paint, since
                // the view was already created with the default.
                if (null != maskView) {
                    maskView.frameColor = frameColor;
                    Paint linePaint = maskView.linePaint;
                    if (linePaint != null) {
                        linePaint.setColor(frameColor);
                    }
                }
            }

            if (null != takePictureButton) {
                if (uiConfig.getTakePicturesResId() != CustomConfigUi.getInitIntValue()) {
                    takePictureButton.setBackgroundResource(uiConfig.getTakePicturesResId());
                }
            }

            ImageButton imageButton;
            if (null != (imageButton = (ImageButton) contentLayout.findViewById(R.id.album_image_button))) {
                if (uiConfig.getImageSelectResId() != CustomConfigUi.getInitIntValue()) {
                    imageButton.setBackgroundResource(uiConfig.getImageSelectResId());
                }
            }

            // Both flash icons must be set, and the button switches to the off icon at once.
            if (uiConfig.getLightImageOnResId() != CustomConfigUi.getInitIntValue() && uiConfig.getLightImageOffResId() != CustomConfigUi.getInitIntValue()) {
                lightOffResId = uiConfig.getLightImageOffResId();
                lightOnResId = uiConfig.getLightImageOnResId();
                if (null != (imageButton = (ImageButton) contentLayout.findViewById(R.id.light_image_button))) {
                    imageButton.setBackgroundResource(lightOffResId);
                }
            }

            if (uiConfig.getSuccessRemindTextColor() != CustomConfigUi.getInitIntValue()) {
                tipsColor = uiConfig.getSuccessRemindTextColor();
            }
        }

        // mkdir creates only the ocr_cache level inside the app's external cache dir.
        cacheDir = getActivity().getExternalCacheDir().getAbsolutePath() + "/ocr_cache";
        File cacheFolder = new File(cacheDir);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }

        if (null != maskView) {
            // For example, "bank_card" gives "请将银行卡置于此框内", and an unknown or empty ocrType gets
            // the 名片 (business card) text.
            String maskTips = "请将" + (ocrType.equals("id_card") ? "身份证" : (ocrType.equals("bank_card") ? "银行卡" : (ocrType.equals("ML_id_card") ? "马来西亚身份证" : "名片"))) + "置于此框内";
            maskView.setMaskTips(maskTips);
        }

        String title;
        if (ocrType.equals("id_card")) {
            title = "身份证识别";
        } else if (ocrType.equals("bank_card")) {
            title = "银行卡识别";
        } else if (ocrType.equals("ML_id_card")) {
            title = "马来西亚身份证识别";
        } else {
            title = "名片识别";
        }
        // The host activity is cast to BaseActivity. The title comes from ocrType first, and a
        // non-empty custom title bar text replaces it.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity.titleTextView != null && !TextUtils.isEmpty(title)) {
            baseActivity.titleTextView.setText(title);
        }
        ActionBar actionBar = baseActivity.getActionBar();
        CustomConfigUi titleConfig = SdkConfig.ConfigEntry.config.customUi;
        if (titleConfig != null) {
            // The action bar is shown or hidden only when a custom UI is configured; otherwise it
            // is left as it is.
            if (!titleConfig.isShowTitleBar()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
            String titleBarText = titleConfig.getTitleBarText();
            if (baseActivity.titleTextView != null && !TextUtils.isEmpty(titleBarText)) {
                baseActivity.titleTextView.setText(titleBarText);
            }
            RelativeLayout titleLayout = baseActivity.titleLayout;
            if (titleLayout != null) {
                // Unlike the other options, the title colour is applied without comparing it to
                // getInitIntValue.
                titleLayout.setBackgroundColor(titleConfig.getTitleColor());
            }
        }
    }

    /**
     * autoFocusStarted is set even when the device supports continuous-video. On such devices
     * later calls then do nothing and no focus is requested. Otherwise it focuses on a one-unit
     * area at the preview centre with weight 1000. Focus areas are in the camera's -1000..1000
     * space whatever the preview size, so the centre is Rect(0,0,1,1). CameraFocusCallback
     * receives the result.
     */
    public static void startAutoFocus(final OcrDetectFragment fragment) {
        fragment.autoFocusStarted = true;

        Camera.Parameters parameters = fragment.camera.getParameters();
        if (!parameters.getSupportedFocusModes().contains("continuous-video")) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            ArrayList<Camera.Area> focusAreas = new ArrayList<>();
            Camera.Area focusArea = new Camera.Area(new Rect(0, 0, 1, 1), 1000);
            focusAreas.add(focusArea);
            parameters.setFocusAreas(focusAreas);
            fragment.camera.setParameters(parameters);
            fragment.camera.autoFocus(new CameraFocusCallback(fragment));
        }
    }

    /**
     * Each static setter stores the flag and returns the same value, so a call can be used inside
     * an expression. Clearing this flag lets the next tap or "need_focus" start focusing again.
     */
    public static boolean setFocusing(OcrDetectFragment fragment, boolean autoFocusStarted) {
        fragment.autoFocusStarted = autoFocusStarted;
        return autoFocusStarted;
    }

    /**
     * When true, AutoFocusClickListener reacts to taps on the mask.
     */
    public static boolean setCanAutoFocus(OcrDetectFragment fragment, boolean canAutoFocus) {
        fragment.canAutoFocus = canAutoFocus;
        return canAutoFocus;
    }

    public static boolean setHasResult(OcrDetectFragment fragment, boolean hasResult) {
        fragment.hasResult = hasResult;
        return hasResult;
    }

    public static boolean setProcessing(OcrDetectFragment fragment, boolean isProcessing) {
        fragment.isProcessing = isProcessing;
        return isProcessing;
    }

    public static boolean setReady(OcrDetectFragment fragment, boolean ready) {
        fragment.ready = ready;
        return ready;
    }

    public static boolean setFlashOn(OcrDetectFragment fragment, boolean flashOn) {
        fragment.flashOn = flashOn;
        return flashOn;
    }

    public static boolean setManualMode(OcrDetectFragment fragment, boolean manualMode) {
        fragment.manualMode = manualMode;
        return manualMode;
    }

    public static boolean setCaptureRequested(OcrDetectFragment fragment, boolean captureRequested) {
        fragment.captureRequested = captureRequested;
        return captureRequested;
    }

    /**
     * While timed out the preview frames are paused, so none reaches the framework until the
     * user chooses retry or manual capture in the switch dialog.
     */
    public static boolean setTimedOut(OcrDetectFragment fragment, boolean timedOut) {
        fragment.framesPaused = timedOut;
        return timedOut;
    }

    public static void dismissDialog(OcrDetectFragment fragment, Dialog dialog) {
        // A null dialog is ignored, which covers a loadingDialog that could not be built.
        if (null == dialog) {
            return;
        }
        dialog.dismiss();
    }

    public static void finishActivity(OcrDetectFragment fragment) {
        // Does nothing when the fragment is no longer attached to an activity.
        if (null != fragment.getActivity()) {
            fragment.getActivity().finish();
        }
    }

    public final void showToast(String message) {
        Context context = null;
        WeakReference<Context> contextRef;
        // The context held by the SDK config's weak reference is preferred; the fragment's
        // activity is used when that reference is unset or has been cleared.
        if (null != (contextRef = SdkConfig.ConfigEntry.config.contextRef) && null != contextRef.get()) {
            context = contextRef.get();
        }

        if (null == context) {
            context = this.getActivity();
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an error in the message dialog. Without a listener of the caller's, confirming or
     * cancelling it closes the screen.
     */
    public void showError(String title, String message, DialogActionListener listener) {
        Logger.getInstance().error("OcrDetectFragment", title + ": " + message);
        showMessageDialog(title, message, null != listener ? listener : new DialogActionListener() {
            @Override
            public void onConfirm() {
                finishActivity(OcrDetectFragment.this);
            }

            @Override
            public void onCancel() {
                finishActivity(OcrDetectFragment.this);
            }
        });
    }
}
