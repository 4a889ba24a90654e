/*
 * Records a clock-in or clock-out for a work order: it takes a one-shot location fix, lets the
 * user attach up to three photos, uploads them one after another and then posts the clock-in with
 * the returned paths. startLocation fills mAddress and mCoordinate, which upLoadImgs requires
 * before any upload starts. Each successful upload stores its server path in one of mUploadImg1..3
 * and starts either the next upload or doClockIn. The server reply opens ClockInResultActivity
 * with success or the error message and closes this screen, and a success also posts
 * ClockInSuccessEvent on RxBus.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.event.ClockInSuccessEvent;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.ImageUtils;
import com.jaltedor.zhongzhilian.l.utils.LocationUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 签到(可上传3张照片)
 */
public class ClockInActivity extends BaseActivity {

    /**
     * Request code for both the location settings screen and the permission-settings prompt;
     * onActivityResult calls startLocation again when a result comes back with this code.
     */
    private static final int REQUEST_LOCATION_SETTING = 5;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.three_img)
    ThreeImages mThreeImg;
    @BindView(R.id.iv_locate)
    ImageView mIvLocate;
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    /**
     * "longitude,latitude" from the last successful fix; it stays null until a fix succeeds, which
     * makes upLoadImgs stop with a toast.
     */
    private String mCoordinate;
    /**
     * Created on each permitted location start and released after its first callback, and again in
     * onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Address of the last fix, "" when the fix carries none, which also makes upLoadImgs stop.
     */
    private String mAddress;
    /**
     * Sent unchanged as order_id and worktype_id; stays null if the extra is absent.
     */
    private String mOrder_id;
    private String mWorktype_id;
    /**
     * Server paths returned for photos 0, 1 and 2, joined with commas into the "images" parameter.
     */
    private String mUploadImg1;
    private String mUploadImg2;
    private String mUploadImg3;
    /**
     * Sent as check_type "up" when true and "down" when false; initView overwrites it from the
     * intent, falling back to false when the extra is absent.
     */
    private boolean mOperateType = true;
    /**
     * Sent as the "type" parameter; 4 unless the launching intent carries a "type" extra.
     */
    private int type = 4;
    /**
     * Sent as order_detail_id; stays null if the intent has no "id" extra.
     */
    private String id;

    /**
     * Launch without operateType, so initView reads false and the clock-in is sent as "down" with
     * type 4.
     */
    public static void start(Context context, String order_id, String worktype_id, String id) {
        Intent intent = new Intent(context, ClockInActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("worktype_id", worktype_id);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Activity activity, String order_id, String worktype_id, boolean operateType, String id) {
        Intent intent = new Intent(activity, ClockInActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("worktype_id", worktype_id);
        //  true：上班打卡，false：下班打卡
        intent.putExtra("operateType", operateType);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Launch that also overrides the "type" parameter sent to the server.
     */
    public static void start(Activity activity, String order_id, String worktype_id, boolean operateType, String id ,int type) {
        Intent intent = new Intent(activity, ClockInActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("worktype_id", worktype_id);
        //  true：上班打卡，false：下班打卡
        intent.putExtra("operateType", operateType);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public ClockInActivity() {
        super(R.layout.activity_clock_in);
    }

    @Override
    protected void initView() {
        mOrder_id = getIntent().getStringExtra("order_id");
        mWorktype_id = getIntent().getStringExtra("worktype_id");
        // Reads launch extras before anything uses them; the later requests take these values as
        // they are.
        mOperateType = getIntent().getBooleanExtra("operateType", false);
        if (getIntent().hasExtra("type")){
            // The 10 fallback is used only when a "type" extra exists but is not an int, since
            // hasExtra is checked first.
            type = getIntent().getIntExtra("type", 10);
        }else{
            type = 4;
        }
        if (getIntent().hasExtra("id")){
            id = getIntent().getStringExtra("id");
        }

        // Display only, in device local time, e.g. "08:05"; no time is sent with the clock-in
        // request.
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        mTvTime.setText("打卡时间 " + time);
        startLocation();
        mThreeImg.init(this, true);
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            upLoadImgs();
        }
    }

    /**
     * Requests location permission, then makes a single sign-in fix if the device location service
     * is on; if it is off, a dialog offers the system location settings, and a refused permission
     * leads to a settings prompt. Both settings paths return through onActivityResult with
     * REQUEST_LOCATION_SETTING, which calls this method again.
     */
    private void startLocation() {
        RequestPermissionResult result = new RequestPermissionResult() {
            @Override
            public void success() {
                boolean locServiceEnable = LocationUtils.isLocServiceEnable(ClockInActivity.this);
                if (locServiceEnable) {
                    mLocationClient = new AMapLocationClient(getApplicationContext());
                    mLocationClient.setLocationListener(aMapLocation -> {
                        // Error code 0 is success; on failure only the location row is hidden, and
                        // mCoordinate and mAddress keep their earlier values.
                        if (aMapLocation.getErrorCode() == 0) {
                            mIvLocate.setVisibility(View.VISIBLE);
                            mTvLocate.setVisibility(View.VISIBLE);
                            mAddress = TextUtils.isEmpty(aMapLocation.getAddress()) ? "" : aMapLocation.getAddress();
                            mTvLocate.setText(mAddress);
                            // Longitude comes first, e.g. longitude 116.397 and latitude 39.908
                            // give "116.397,39.908".
                            mCoordinate = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();

                        } else {
                            mIvLocate.setVisibility(View.INVISIBLE);
                            mTvLocate.setVisibility(View.INVISIBLE);
                        }
                        // The client is released after its first callback, success or failure,
                        // matching the once-only option below.
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                            mLocationClient.onDestroy();
                        }
                    });
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                    // 是否只是获取一次定位结果。默认为false。
                    option.setOnceLocation(true);
                    mLocationClient.setLocationOption(option);
                    mLocationClient.startLocation();
                } else {
                    tip("提示", "手机定位服务未开启，无法获取到您的准确位置信息，是否前往开启?", "取消"
                            , (dialog, which) -> {
                                // Cancel restarts location only when a client already exists from
                                // an earlier start.
                                if (mLocationClient != null) {
                                    mLocationClient.startLocation();
                                }
                            }, "设置", (dialog, which) -> {
                                // On return from the settings screen, onActivityResult retries
                                // startLocation.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_LOCATION_SETTING);
                            }
                    );

                }

            }

            @Override
            public void fail() {
                tipGoSetting(ClockInActivity.this, REQUEST_LOCATION_SETTING);
            }
        };
        doRequestPermissions(result, PermissionHelper.getLocationPermission());


    }

    /**
     * Requires a location fix, a non-empty address and at least one photo, showing a toast and
     * returning otherwise, then starts the upload chain at index 0.
     */
    private void upLoadImgs() {
        if (TextUtils.isEmpty(mCoordinate)) {
            ToastUtils.showShort("请开启定位,获取当前位置信息");
            return;
        }

        if (TextUtils.isEmpty(mAddress)) {
            ToastUtils.showShort("当前定位地址不能为空");
            return;
        }

        List<String> images = mThreeImg.getImgs();
        if (images.size()==0) {
            ToastUtils.showShort("请上传打卡照片");
            return;
        }
        // Paths from an earlier attempt are dropped, so only the photos shown now are sent.
        mUploadImg1 = mUploadImg2 = mUploadImg3 = null;
        upLoadImg(images, 0);
    }

    /**
     * Compresses the photo at pos and uploads it as the multipart field "file"; on success it
     * stores the returned path in the slot for pos and either recurses with pos + 1 or calls
     * doClockIn. Uploads run strictly in sequence, so three photos take three round trips before
     * the clock-in request. A response without data ends the chain with a toast and no clock-in.
     */
    private void upLoadImg(List<String> images, int pos) {
        File file = ImageUtils.compressImage(this, new File(images.get(pos)));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        RetrofitClient.getInstance(this)
                .createBaseApi()
                .uploadFile(body,
                        new BaseObserver<BaseResponse<FileUploadEntity>>(this) {
                            @Override
                            protected void showDialog() {
                                showLoading();
                            }

                            @Override
                            protected void hideDialog() {
                                dismissLoading();
                            }

                            @Override
                            protected void successful(BaseResponse<FileUploadEntity> response) {
                                FileUploadEntity data = response.getData();
                                if (data == null) {
                                    ToastUtils.showShort("上传失败!");
                                    return;
                                }
                                switch (pos) {
                                    case 0:
                                        mUploadImg1 = data.path;
                                        // Continues only when a next entry exists and is
                                        // non-empty, e.g. with two photos index 0 uploads index 1,
                                        // then at index 1 size 2 is not greater than 2, so it
                                        // clocks in.
                                        if (images.size() > 1 && !TextUtils.isEmpty(images.get(pos + 1))) {
                                            upLoadImg(images, pos + 1);
                                        } else {
                                            doClockIn();
                                        }
                                        break;
                                    case 1:
                                        mUploadImg2 = data.path;
                                        if (images.size() > 2 && !TextUtils.isEmpty(images.get(pos + 1))) {
                                            upLoadImg(images, pos + 1);
                                        } else {
                                            doClockIn();
                                        }
                                        break;
                                    case 2:
                                        // The third slot always ends the chain; entries past index
                                        // 2 are not uploaded.
                                        mUploadImg3 = data.path;
                                        doClockIn();
                                        break;
                                    // pos only takes 0, 1 or 2 here, since the chain starts at 0
                                    // and advances only from cases 0 and 1.
                                    default:
                                }
                            }
                        }

                );
    }

    /**
     * Builds the clock-in form from the saved token, the launch extras, the location and the
     * uploaded paths. Either outcome opens ClockInResultActivity and finishes this screen, so a
     * retry means launching it again.
     */
    private void doClockIn() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", String.valueOf(type));
        params.put("order_id", mOrder_id);
        params.put("check_type", mOperateType ? "up" : "down");
        params.put("address", mAddress);
        params.put("coordinate", mCoordinate);
        params.put("worktype_id", mWorktype_id);
        params.put("order_detail_id", id);
        // Empty later slots are skipped rather than leaving blank entries, e.g. paths "a" and "c"
        // with an empty second slot give "a,c", and "a" alone gives "a".
        params.put("images",mUploadImg1 + (TextUtils.isEmpty(mUploadImg2) ? "" : ("," + mUploadImg2)) + (TextUtils.isEmpty(mUploadImg3) ? "" : ("," + mUploadImg3)));
        RetrofitClient.getInstance(this)
                .createBaseApi()
                .doClockIn(params, new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse response) {
                        // Posted before this screen finishes, so subscribers to
                        // ClockInSuccessEvent hear of the new clock-in.
                        RxBus.getDefault().post(new ClockInSuccessEvent());
                        ClockInResultActivity.start(ClockInActivity.this, "", true);
                        finish();

                    }

                    @Override
                    protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // The error message becomes the result screen's description text.
                        ClockInResultActivity.start(ClockInActivity.this, responeThrowable.message, false);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the photo widget whatever its request code, before the location
        // retry check below.
        mThreeImg.receive(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTING) {
            startLocation();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers closing the screen before the single fix has arrived.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        // super.onDestroy runs first, so the bound field is checked for null before use.
        if (mThreeImg != null) {
            mThreeImg.destory();
        }

    }
}
