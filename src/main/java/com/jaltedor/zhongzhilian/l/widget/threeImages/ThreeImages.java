/*
 * Compound widget for picking up to three images, shown as a row of slots from ImgsChooseDelegate
 * that starts with one add placeholder. The host must call init with an Activity before taps do
 * anything, and must forward onActivityResult to receive. Tapping a placeholder records its slot,
 * asks for file and camera permissions, then shows PictureChooseDialog, which launches ImagePicker
 * for the gallery or the camera. receive writes the returned path into the recorded slot, and
 * getImgs returns the filled paths.
 */
package com.jaltedor.zhongzhilian.l.widget.threeImages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.PictureChooseCallBack;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.view.BigImageActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ThreeImages extends LinearLayout {

    private ImgsChooseDelegate mImgsChooseDelegate;
    private PictureChooseDialog mPicChooseDialog;
    private RxPermissions mRxPermissions;
    private Activity activity;
    /**
     * Slot of the last tapped placeholder, set by takePic and read by receive; only one pending
     * pick is tracked.
     */
    private int mCurrentIndex;
    /**
     * Read only when the dialog is first built, so a later init does not change a dialog that
     * already exists.
     */
    private boolean isOnlyCamera=false;

    public ThreeImages(Context context) {
        this(context, null);
    }

    public ThreeImages(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_three_imgs, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mImgsChooseDelegate = new ImgsChooseDelegate(context, recyclerView, new ImgChooseCallBack() {
            @Override
            public void onAdd(int position) {
                takePic(position);
            }

            @Override
            public void onShow(List<String> data, int position) {
                // Only the trailing slot can be empty, so a filled slot keeps its index in this
                // filtered list; for example, tapping b in [a, b, empty] opens index 1 of [a, b].
                ArrayList<String> list = new ArrayList<>();
                for (String s : data) {
                    if (!TextUtils.isEmpty(s))list.add(s);
                }
                BigImageActivity.start(context,list,position);
            }
        });
        mImgsChooseDelegate.additem("");
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void takePic(final int position) {
        // Without init there is no Activity for the permissions, the dialog or the picker, so the
        // tap is ignored.
        if (activity == null) {
            return;
        }
        mCurrentIndex=position;
        doRequestPermissions(new RequestPermissionResult() {
            @Override
            public void success() {
                // Built once and reused, with the Activity and isOnlyCamera in effect at the first
                // tap.
                if (mPicChooseDialog == null) {
                    mPicChooseDialog = new PictureChooseDialog(activity,isOnlyCamera);
                    mPicChooseDialog.setCallBack(new PictureChooseCallBack() {
                        @Override
                        public void onChoose() {
                            mPicChooseDialog.dismiss();
                            // Gallery pick of one image with no camera tile; the result arrives
                            // through the Activity's onActivityResult, which must reach receive.
                            ImagePicker.create(activity)
                                    .showCamera(false)
                                    .imageDirectory(activity.getCacheDir().getAbsolutePath())
                                    .limit(1)
                                    .start();
                        }

                        @Override
                        public void onTake() {
                            mPicChooseDialog.dismiss();
                            ImagePicker.cameraOnly()
                                    .imageDirectory(activity.getCacheDir().getAbsolutePath())
                                    .start(activity);
                        }
                    });
                }
                mPicChooseDialog.show();
            }

            // A denied request leaves the slots unchanged and shows nothing.
            @Override
            public void fail() {

            }
        }, PermissionHelper.getFileAndCameraPermission());
    }

    protected void doRequestPermissions(final RequestPermissionResult requestPermissionResult, String... permissions) {
        // Asks only when some permission is missing; otherwise success runs at once, on the same
        // call.
        if (!PermissionUtils.isGranted(permissions)) {
            if (mRxPermissions == null) {
                mRxPermissions = new RxPermissions(activity);
            }
            mRxPermissions
                    .request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // RxPermissions emits true only if every requested permission was
                            // granted.
                            if (granted) {
                                if (requestPermissionResult != null)
                                    requestPermissionResult.success();
                            } else {
                                if (requestPermissionResult != null)
                                    requestPermissionResult.fail();
                            }
                        }
                    });
        } else {
            if (requestPermissionResult != null)
                requestPermissionResult.success();
        }
    }
    public void init (Activity activity){
        this.activity=activity;
    }

    public void init (Activity activity,boolean isOnlyCamera){
        this.activity=activity;
        this.isOnlyCamera=isOnlyCamera;
    }

    public void receive(int requestCode, int resultCode, Intent data){
        // Results that are not ImagePicker's are ignored, so the host can forward every result
        // here.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            // A missing image, an empty path or a file that does not exist each show the same
            // failure toast and leave the slots unchanged.
            if (image==null){
                ToastUtils.showShort("图片获取失败");
                return;
            }
            if (TextUtils.isEmpty(image.getPath())){
                ToastUtils.showShort("图片获取失败");
                return;
            }
            if (!FileUtils.isFileExists(image.getPath())){
                ToastUtils.showShort("图片获取失败");
                return;
            }
            String path = image.getPath();
            List<String> slots = mImgsChooseDelegate.getData();
            // Fills the tapped placeholder and appends a new one unless slot 2 was filled; for
            // example, [a, empty] at index 1 gives [a, b, empty], while [a, b, empty] at index 2
            // gives [a, b, c].
            slots.set(mCurrentIndex,path);
            if (mCurrentIndex!=2)slots.add("");
            // The slots are copied before clearData, so re-adding does not depend on the list that
            // clearData empties.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(slots);
            mImgsChooseDelegate.clearData();
            mImgsChooseDelegate.addList(list);
        }
    }
    /**
     * After this, taps are ignored until init is called again, and the next tap builds a new
     * dialog.
     */
    public void destory(){
        if (mPicChooseDialog!=null){
            mPicChooseDialog.dismiss();
            mPicChooseDialog=null;
        }
        if (activity!=null)activity=null;
    }

    /**
     * Filled paths in slot order, without placeholders, in a new list each call, so changing the
     * result does not touch the slots.
     */
    public List getImgs(){
        ArrayList list = new ArrayList();
        if (mImgsChooseDelegate==null)return list;
        for (String s : (List<String>)mImgsChooseDelegate.getData()) {
            if (!TextUtils.isEmpty(s))list.add(s);
        }
        return list;
    }
}
