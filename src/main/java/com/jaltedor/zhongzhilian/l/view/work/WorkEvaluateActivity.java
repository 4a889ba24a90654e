/*
 * Shows the rating screen for one finished job and submits the rating. On start it reads the job
 * passed in the launching intent, loads the other party's name, avatar and list of selectable
 * reasons, and shows the job's address. Tapping publish joins the chosen reasons, uploads the
 * picked photos one at a time, and only then sends the rating form, so the uploaded paths and the
 * reason text are shared fields that must be filled before the final request. A successful send
 * shows a dialog that closes the screen and broadcasts a success event.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.delegate.ReasonDelegate;
import com.jaltedor.zhongzhilian.l.entity.EvaluateEntity;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;
import com.jaltedor.zhongzhilian.l.entity.WorkDetailOutEntity;
import com.jaltedor.zhongzhilian.l.event.EvaluateSuccessEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.ImageUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.widget.StarView;
import com.jaltedor.zhongzhilian.l.widget.threeImages.PictureChooseDialog;
import com.jaltedor.zhongzhilian.l.widget.threeImages.ThreeImages;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkEvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_locate)
    ImageView mIvLocate;
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    @BindView(R.id.star_view)
    StarView mStarView;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.three_img)
    ThreeImages mThreeImg;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;

    /**
     * Job passed in by start(); its com_user_id and order_id key both the detail request and the
     * final form.
     */
    private WorkDetailOutEntity mData;
    private ReasonDelegate mDelegate;
    /**
     * Server paths returned for the first, second and third photo slot; an empty or null slot is
     * left out of the submitted image list.
     */
    private String mUploadImg1;
    private String mUploadImg2;
    private String mUploadImg3;
    private PictureChooseDialog mPicChooseDialog;
    /**
     * Comma-joined reasons built in upLoadImgs and read by doPublish, so doPublish must not run
     * before upLoadImgs has built it.
     */
    private StringBuilder mEvaluate;


    public WorkEvaluateActivity() {
        super(R.layout.activity_work_evaluate);
    }

    /**
     * Puts the job into the intent under "data", the same key initView reads back.
     */
    public static void start(Context context, WorkDetailOutEntity data) {
        Intent starter = new Intent(context, WorkEvaluateActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // If the extra is missing, the method returns before the reason delegate is created and
        // before any request is sent.
        mData = (WorkDetailOutEntity) getIntent().getSerializableExtra("data");
        if (mData == null) {
            ToastUtils.showShort("初始化失败");
            return;
        }
        mDelegate = new ReasonDelegate(this);
        getEvaluateDetail();
        mStarView.setNum(1);
        mThreeImg.init(this);
    }

    /**
     * Asks for the rating details of the job's user; the reply fills the header and gives the
     * delegate its reason entries to pick from.
     */
    private void getEvaluateDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("com_user_id", String.valueOf(mData.com_user_id));
        RetrofitClient.getInstance(this).createBaseApi().getEvaluateDetail(map, new BaseObserver<BaseResponse<EvaluateEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<EvaluateEntity> response) {
                EvaluateEntity data = response.getData();
                // With no data the header stays blank and no reasons are offered.
                if (data == null) {
                    return;
                }
                mTvName.setText(TextUtils.isEmpty(data.username) ? "" : data.username);
                mTvLocate.setText(!TextUtils.isEmpty(mData.address) ? mData.address : "");
                GlideLoadUtils.getInstance().loadCommon(WorkEvaluateActivity.this, data.avatar_image, mIvIcon);
                mDelegate.addList(data.evaluate_list);
            }
        });
    }

    @OnClick({R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                upLoadImgs();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the publish flow. Selected reasons are joined in list order, so picking the first and
     * third of "A", "B", "C" gives "A,C". With no reason picked it shows a message and sends
     * nothing.
     */
    private void upLoadImgs() {
        mEvaluate = new StringBuilder();
        List<ReasonEntity> data = mDelegate.getData();
        for (ReasonEntity datum : data) {
            if(datum.isSelected){
                mEvaluate.append(TextUtils.isEmpty(mEvaluate.toString()) ? datum.reason : "," + datum.reason);
            }
        }
        if (TextUtils.isEmpty(mEvaluate.toString())) {
            ToastUtils.showShort("请选择评价内容");
            return;
        }
        List<String> imgs = mThreeImg.getImgs();
        // Paths from an earlier attempt are dropped, so only the photos shown now are sent.
        mUploadImg1 = mUploadImg2 = mUploadImg3 = null;
        // With no photos the form goes out at once; otherwise the upload chain starts at the first
        // photo and ends by publishing.
        if (imgs.size() == 0) {
            doPublish();
            return;
        }
        upLoadImg(imgs, 0);
    }

    /**
     * Compresses and uploads the photo at index, then, inside the success callback, either uploads
     * the next one or publishes. Each step waits for the one before it, so the paths fill their
     * slots in order.
     */
    private void upLoadImg(final List<String> list, final int index) {
        File file = new File(list.get(index));
        File newImgFile = ImageUtils.compressImage(this, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", newImgFile.getName(), RequestBody.create(MediaType.parse("image/*"), newImgFile));
        RetrofitClient.getInstance(this).createBaseApi().uploadFile(part, new BaseObserver<BaseResponse<FileUploadEntity>>(this) {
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
                // An empty reply ends the chain here, so doPublish is not called and the rating is
                // not sent.
                if (data == null) {
                    ToastUtils.showShort("上传失败!");
                    return;
                }
                switch (index) {
                    case 0:
                        mUploadImg1 = data.path;
                        // The next upload starts only if there is a next entry and it is not
                        // empty. Otherwise the rating goes out with the photos uploaded so far.
                        if (list.size() > index + 1 && !TextUtils.isEmpty(list.get(index + 1))) {
                            upLoadImg(list, index + 1);
                        } else {
                            doPublish();
                        }
                        break;
                    case 1:
                        mUploadImg2 = data.path;
                        if (list.size() > index + 1 && !TextUtils.isEmpty(list.get(index + 1))) {
                            upLoadImg(list, index + 1);
                        } else {
                            doPublish();
                        }
                        break;
                    // The third slot is the last one, so publishing always follows it.
                    case 2:
                        mUploadImg3 = data.path;
                        doPublish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds and sends the rating form from the chosen reasons, optional text, uploaded paths,
     * star score, hidden flag and order id.
     */
    private void doPublish() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("com_user_id", String.valueOf(mData.com_user_id));
        map.put("evaluate", mEvaluate.toString());
        String content = mEtDesc.getText().toString().trim();
        // Text that is empty after trimming is left out of the form instead of being sent as an
        // empty value.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        String evaluate_images = "";
        // Paths are joined only when the first slot is set. For example, paths p1, empty and p3
        // give "p1,p3".
        if (!TextUtils.isEmpty(mUploadImg1)) {
            evaluate_images = mUploadImg1 + (TextUtils.isEmpty(mUploadImg2) ? "" : "," + mUploadImg2)
                    + (TextUtils.isEmpty(mUploadImg3) ? "" : "," + mUploadImg3);
        }
        if (!TextUtils.isEmpty(evaluate_images)) {
            map.put("evaluate_images", evaluate_images);
        }
        map.put("score", String.valueOf(mStarView.getScore()));
        // A checked box is sent as 1 and an unchecked one as 2.
        map.put("is_hidden", String.valueOf(mCheckbox.isChecked() ? 1 : 2));
        map.put("order_id",  String.valueOf(mData.order_id));
        RetrofitClient.getInstance(this).createBaseApi().doPublishEvaluate(map, new BaseObserver<BaseResponse>(this) {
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
                new AlertDialog.Builder(WorkEvaluateActivity.this)
                        .setMessage("评价成功!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create()
                        .show();
                // The event is posted right away, while the dialog is still open, not when the
                // user taps OK.
                RxBus.getDefault().post(new EvaluateSuccessEvent());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo widget handles the result before super does, so pictures picked or taken come
        // back into it.
        mThreeImg.receive(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the picture dialog if one is open and releases the photo widget when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPicChooseDialog != null) {
            mPicChooseDialog.dismiss();
            mPicChooseDialog = null;
        }
        if (mThreeImg != null) {
            mThreeImg.destory();
        }
    }
}
