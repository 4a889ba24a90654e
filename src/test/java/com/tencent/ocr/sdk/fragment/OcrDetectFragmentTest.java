/*
 * Drives the OCR camera screen end to end under Robolectric. Each test configures the SDK with
 * JSON parameters and a result listener, starts the host activity, and looks up the detection
 * fragment in its container. Frames are pushed through the shadow camera's preview callback, and
 * the main looper is idled so the fragment's tips, dialogs and uploads run. Outcomes land in the
 * result and failure fields that the listener sets. The shadow SurfaceView gives the fragment a
 * holder with a Surface, so the preview can start once showPreview fires the surface callbacks.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.activity.BaseActivity;
import com.tencent.ocr.sdk.common.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The OCR camera screen as a caller starts it, with Robolectric's camera feeding NV21 preview frames.
 * The screen's classes are instrumented so that Robolectric passes over System.loadLibrary of the
 * YouTu framework's native library, which a JVM has not got.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OcrDetectFragmentTest.ShadowDeviceSurfaceView.class, instrumentedPackages = "com.tencent.ocr.sdk.fragment")
public class OcrDetectFragmentTest extends AppTest {
    /**
     * Matches camera_pre_width and camera_pre_height passed in open; frame() sizes its buffers
     * from these, and the ImageWidth and ImageHeight checks in the scan test depend on them.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /** The device's preview surface: Robolectric's holder has none and never reports one made. */
    @Implements(SurfaceView.class)
    public static class ShadowDeviceSurfaceView extends ShadowSurfaceView {
        /**
         * Built once per shadowed view, so every getHolder call returns the same holder. The
         * callbacks the fragment registers are then the ones showPreview fires, and getSurface
         * always returns the same Surface.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * result is set by onProcessSucceed and failure by onProcessFailed; JUnit makes a new instance
     * per test, so both start null and assertNull(result) is meaningful.
     */
    private String result;
    private String failure;

    @Before
    public void backCamera() {
        // ShadowCamera reports no cameras until one is added; this registers id 0 as back-facing
        // before every test.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The caller of the README example: configure the SDK, start its host activity, get the result. */
    private OcrDetectFragment open(String ocrType, int modeType) throws Exception {
        // setup() brings the launcher to resumed, so it can serve as the SDK's context and start
        // BaseActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tests pass mode_type 0 for the manual-capture case, 1 for automatic scans and 2 for the
        // timeout case; the preview size equals WIDTH by HEIGHT.
        JSONObject params = new JSONObject()
                .put("ocrType", ocrType)
                .put("cardType", 0)
                .put("mode_type", modeType)
                .put("camera_pre_width", 640).put("camera_pre_height", 480);
        SdkConfig.Holder.INSTANCE.init(activity, params, null, new SdkConfig.ResultListener() {
            @Override
            public void onProcessSucceed(String response, String srcBase64Image) {
                result = response;
            }

            @Override
            public void onProcessFailed(String errorCode, String message, String response) {
                failure = errorCode + " " + message;
            }
        });
        // follow, from AppTest, takes this launcher and the expected class and yields the
        // BaseActivity whose fragment manager is searched next.
        activity.startActivity(new Intent(activity, BaseActivity.class));

        BaseActivity host = follow(activity, BaseActivity.class);
        return (OcrDetectFragment) host.getSupportFragmentManager().findFragmentById(R.id.txy_fragment_container);
    }

    /** The system makes the preview surface, as it does once the window shows. */
    private static void showPreview(OcrDetectFragment fragment) {
        // The cast holds because ShadowDeviceSurfaceView hands out a FakeSurfaceHolder subclass.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) fragment.surfaceView.getHolder();
        // Iterates a copy, so a callback that adds or removes callbacks during surfaceCreated
        // cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Reports a 480 by 640 surface, the 640 by 480 preview size turned upright.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        // Fails here if the preview never started, rather than later with frames that reach no
        // callback.
        assertTrue(shadowOf(fragment.camera).isPreviewing());
    }

    /** An NV21 frame: a card's print (sharp stripes), or a blank wall. */
    private static byte[] frame(boolean card) {
        // NV21 is a full Y plane plus an interleaved VU plane of half that size: 640 × 480 × 3 / 2
        // = 460800 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // 128 makes the chroma neutral and the luma mid-grey, so a blank frame is flat with no
        // edges.
        Arrays.fill(nv21, (byte) 128);
        // Only the Y plane is overwritten, and only when card is true.
        for (int i = 0; card && i < WIDTH * HEIGHT; i++) {
            // i % WIDTH is the column; dividing by 4 groups columns into bands, so columns 0–3 get
            // 60, 4–7 get 190 and so on, giving 160 alternating vertical stripes per row.
            nv21[i] = (byte) ((i % WIDTH / 4) % 2 == 0 ? 60 : 190);
        }
        return nv21;
    }

    private static void feed(OcrDetectFragment fragment, boolean card) {
        shadowOf(fragment.camera).invokePreviewCallback(frame(card));
        // Runs whatever the fragment posted to the main looper, so the tip checks that follow see
        // its updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tip(int id) {
        return app().getString(id);
    }

    @Test
    public void scanSendsTheBestFrameCroppedToTheMask() throws Exception {
        OcrDetectFragment fragment = open("id_card", 1);
        assertEquals("身份证识别", ((BaseActivity) fragment.getActivity()).titleTextView.getText().toString());
        assertEquals("请将身份证置于此框内", fragment.maskView.maskTips);
        showPreview(fragment);

        feed(fragment, false);
        // A blank frame yields the not-found tip; a striped frame then yields hold-still in the
        // tips colour.
        assertEquals(tip(R.string.ocr_card_not_found), fragment.maskView.maskTips);
        feed(fragment, true);
        assertEquals(tip(R.string.ocr_card_hold_still), fragment.maskView.maskTips);
        assertEquals(fragment.tipsColor, fragment.maskView.tipsPaint.getColor());
        feed(fragment, true);
        // Two card frames are not yet enough to send; the third one is.
        assertNull(result);
        feed(fragment, true);
        waitFor("the OCR result", () -> result != null);

        JSONObject response = new JSONObject(result).getJSONObject("Response");
        Rect mask = fragment.maskView.getCenterMarkRect();
        int screenHeight = fragment.getResources().getDisplayMetrics().heightPixels;
        assertEquals("id_card", response.getString("OcrType"));
        // The sent image is upright: its width is the frame's height, 480.
        assertEquals(HEIGHT, response.getInt("ImageWidth"));
        // Expected height is the frame width scaled by mask height over screen height, plus 80.
        // For example, a screen 800 high with a 300-high mask gives 640 / 800 × 300 = 240, then
        // 240 + 80 = 320.
        assertEquals((int) ((float) WIDTH / screenHeight * mask.height()) + 80, response.getInt("ImageHeight"));
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void manualCaptureSendsTheNextFrame() throws Exception {
        OcrDetectFragment fragment = open("bank_card", 0);
        assertEquals("请将银行卡置于此框内", fragment.maskView.maskTips);
        showPreview(fragment);
        feed(fragment, true);
        // In manual mode a card frame alone leaves imageData null.
        assertTrue("a frame was sent", fragment.imageData == null);

        click(fragment.takePictureButton);
        // After the button press, the next frame is sent even though it is blank.
        feed(fragment, false);
        waitFor("the OCR result", () -> result != null);
        assertEquals("bank_card", new JSONObject(result).getJSONObject("Response").getString("OcrType"));
    }

    @Test
    public void flashTogglesTorchAndIconAndTappingTheMaskFocuses() throws Exception {
        OcrDetectFragment fragment = open("id_card", 1);
        showPreview(fragment);
        View flash = fragment.getView().findViewById(R.id.light_image_button);

        click(flash);
        assertEquals("torch", fragment.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.txy_ocr_light_on, shadowOf(flash.getBackground()).getCreatedFromResId());
        click(flash);
        assertEquals("off", fragment.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.txy_ocr_light_off, shadowOf(flash.getBackground()).getCreatedFromResId());

        click(fragment.maskView);
        assertTrue(shadowOf(fragment.camera).hasRequestedAutoFocus());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, fragment.camera.getParameters().getFocusMode());
        // Camera focus areas use a -1000..1000 space on each axis, so a rect around the centre
        // contains (0, 0).
        assertTrue("focus area at the centre of -1000..1000", fragment.camera.getParameters().getFocusAreas().get(0).rect.contains(0, 0));
        // Completing the autofocus callback clears autoFocusStarted.
        shadowOf(fragment.camera).invokeAutoFocusCallback(true, fragment.camera);
        assertFalse(fragment.autoFocusStarted);
    }

    @Test
    public void timeoutOffersRetryOrManualCapture() throws Exception {
        OcrDetectFragment fragment = open("id_card", 2);
        showPreview(fragment);
        feed(fragment, false);
        // Idling one millisecond past autoTimeoutMs; the next frame then brings up the switch-mode
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConfig.Holder.INSTANCE.autoTimeoutMs + 1));
        feed(fragment, false);
        assertTrue(fragment.switchModeDialog.isShowing());
        // While the dialog shows, card frames leave imageData null.
        feed(fragment, true);
        assertTrue("a frame was sent", fragment.imageData == null);

        // Cancel dismisses the dialog and scanning resumes with the hold-still tip.
        click(fragment.switchModeDialog.findViewById(R.id.txy_dialog_cancel));
        assertFalse(fragment.switchModeDialog.isShowing());
        feed(fragment, true);
        assertEquals(tip(R.string.ocr_card_hold_still), fragment.maskView.maskTips);
        assertTrue("a frame was sent", fragment.imageData == null);

        // A second timeout brings the dialog back; confirming switches to manual capture, shows a
        // toast and the manual tip, and makes the take-picture button visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConfig.Holder.INSTANCE.autoTimeoutMs + 1));
        feed(fragment, false);
        click(fragment.switchModeDialog.findViewById(R.id.txy_dialog_confirm));
        assertEquals("已切换至手动拍摄", latestToast());
        assertEquals(tip(R.string.ocr_switch_to_manual), fragment.maskView.maskTips);
        assertEquals(View.VISIBLE, fragment.takePictureButton.getVisibility());
    }

    @Test
    public void albumImageIsCroppedAndUploaded() throws Exception {
        OcrDetectFragment fragment = open("bank_card", 1);
        BaseActivity host = (BaseActivity) fragment.getActivity();
        click(fragment.getView().findViewById(R.id.album_image_button));
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled pick ends with a toast and starts no crop.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("用户取消了操作！", latestToast());

        click(fragment.getView().findViewById(R.id.album_image_button));
        pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // Writes a 400 × 400 JPEG to the crop intent's output path in place of a crop app, so the
        // upload's ImageWidth is 400.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor("the OCR result", () -> result != null);
        assertEquals(400, new JSONObject(result).getJSONObject("Response").getInt("ImageWidth"));
    }

    @Test
    public void backClosesTheScreenAndReportsTheCancel() throws Exception {
        OcrDetectFragment fragment = open("id_card", 1);
        click(fragment.getActivity().findViewById(R.id.txy_back_relativelayout));
        assertTrue(fragment.getActivity().isFinishing());
        // failure joins the error code and message with a space.
        assertEquals("1001 用户验证中取消", failure);
    }

    @Test
    public void previewKeepsItsRatioInsideTheScreen() throws Exception {
        View frame = (View) open("id_card", 1).surfaceView.getParent();
        View area = (View) frame.getParent();
        assertTrue("the preview fits its area", frame.getWidth() <= area.getWidth() && frame.getHeight() <= area.getHeight());
        // The preview frame is taller than wide by 640 / 480, within 0.01, and the assertion
        // before it checks that the frame fits inside its parent area.
        assertEquals(4.0 / 3, (double) frame.getHeight() / frame.getWidth(), 0.01);
    }
}
