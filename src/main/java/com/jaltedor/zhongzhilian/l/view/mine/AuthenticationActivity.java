/*
 * Loads the user's identity record at start and fills the form from it, locking the form while the
 * status is "1" or "2". Picking a photo keeps its local path in mFrontImage or mBackImage. submit
 * uploads those one per round trip: each callback stores the returned server path in mFrontPath or
 * mBackPath and calls submit again. When no local photo remains, doAuthentication sends the form.
 * A successful submission reloads the record, which clears any pending local photos.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.definterface.StringDeliverCallBack;
import com.jaltedor.zhongzhilian.l.entity.AuthenticationEntity;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证: shows the identity record (real name, ID number, the two ID photos, status and remarks)
 * and submits name, number and the two uploaded photos. A record under review or verified can't
 * be changed here.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvStatus;
    private TextView mTvRemarks;
    private EditText mEtName;
    private EditText mEtIdentity;
    private ImageView mIvFront;
    private ImageView mIvBack;
    private TextView mTvNext;
    /**
     * The photos on record or already uploaded: what doAuthentication sends.
     */
    private String mFrontPath;
    /**
     * Back-side counterpart of mFrontPath: server path from the record or from an upload.
     */
    private String mBackPath;
    /**
     * Photos picked here and not uploaded yet.
     */
    private String mFrontImage;
    /**
     * Back-side counterpart of mFrontImage: a local path waiting for upload.
     */
    private String mBackImage;
    /**
     * Which side the picker was opened for.
     */
    private boolean mPickFront;

    public AuthenticationActivity() {
        super(R.layout.activity_authentication);
    }

    @Override
    protected void initView() {
        mTvStatus = findViewById(R.id.tv_status);
        mTvRemarks = findViewById(R.id.tv_remarks);
        mEtName = findViewById(R.id.et_name);
        mEtIdentity = findViewById(R.id.et_identity);
        mIvFront = findViewById(R.id.iv_front);
        mIvBack = findViewById(R.id.iv_back);
        mTvNext = findViewById(R.id.tv_next);
        mIvFront.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        // The form stays empty and editable until the record arrives.
        getAuthentication();
    }

    //获取认证信息
    private void getAuthentication() {
        HashMap<String, String> map = new HashMap<>();
        // The token is read straight from SPUtils under the key "token".
        map.put("token", SPUtils.getInstance().getString("token"));
        RetrofitClient.getInstance(this).createBaseApi().getAuthentication(map, new BaseObserver<BaseResponse<AuthenticationEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<AuthenticationEntity> response) {
                showRecord(response.getData());
            }
        });
    }

    private void showRecord(AuthenticationEntity entity) {
        // A null record shows the text for an empty status, 未认证, and leaves every other field and
        // the editable state untouched.
        String status = entity == null ? "" : entity.status;
        mTvStatus.setText(getStatusText(status));
        if (entity == null) {
            return;
        }
        mTvRemarks.setText(TextUtils.isEmpty(entity.remarks) ? "" : entity.remarks);
        mTvRemarks.setVisibility(TextUtils.isEmpty(entity.remarks) ? View.GONE : View.VISIBLE);
        mEtName.setText(TextUtils.isEmpty(entity.realname) ? "" : entity.realname);
        mEtIdentity.setText(TextUtils.isEmpty(entity.identity_num) ? "" : entity.identity_num);
        // The record's server paths replace the current ones and pending local picks are dropped,
        // so after a reload submit uploads nothing unless a new photo is picked.
        mFrontPath = entity.z_image;
        mBackPath = entity.b_image;
        mFrontImage = null;
        mBackImage = null;
        GlideLoadUtils.getInstance().loadCommon(this, mFrontPath, R.mipmap.id_card_front, R.mipmap.id_card_front, mIvFront);
        GlideLoadUtils.getInstance().loadCommon(this, mBackPath, R.mipmap.id_card_back, R.mipmap.id_card_back, mIvBack);
        // Status "1" or "2" locks every input and hides the submit button. "3", any other value
        // and an empty status leave the form editable; for example, status "3" gives editable
        // true.
        boolean editable = !TextUtils.equals("1", status) && !TextUtils.equals("2", status);
        mEtName.setEnabled(editable);
        mEtIdentity.setEnabled(editable);
        mIvFront.setEnabled(editable);
        mIvBack.setEnabled(editable);
        mTvNext.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private String getStatusText(String status) {
        // Unknown values, null included, fall through to 未认证.
        if (TextUtils.equals("1", status)) {
            return "审核中";
        }
        if (TextUtils.equals("2", status)) {
            return "已认证";
        }
        if (TextUtils.equals("3", status)) {
            return "未通过";
        }
        return "未认证";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_front:
                pickImage(true);
                break;
            case R.id.iv_back:
                pickImage(false);
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    /**
     * mPickFront is set before the permission request so that onActivityResult knows which side
     * the returned image belongs to; a refused permission does nothing.
     */
    private void pickImage(boolean front) {
        mPickFront = front;
        doRequestPermissions(new RequestPermissionResult() {
            @Override
            public void success() {
                // The chosen image comes back through onActivityResult.
                ImagePicker.create(AuthenticationActivity.this).start();
            }

            @Override
            public void fail() {
            }
        }, PermissionHelper.getFilePermission());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shouldHandle limits this block to the picker's own result; other results go straight to
        // super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            // No image or an empty path shows a toast and leaves that side's photo and both of its
            // paths as they were.
            if (image == null || TextUtils.isEmpty(image.getPath())) {
                ToastUtils.showShort("图片获取失败");
                return;
            }
            // A new pick only sets the local path; that side's server path stays until an upload
            // replaces it.
            if (mPickFront) {
                mFrontImage = image.getPath();
                GlideLoadUtils.getInstance().loadCommon(this, mFrontImage, R.mipmap.id_card_front, R.mipmap.id_card_front, mIvFront);
            } else {
                mBackImage = image.getPath();
                GlideLoadUtils.getInstance().loadCommon(this, mBackImage, R.mipmap.id_card_back, R.mipmap.id_card_back, mIvBack);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the form, uploads the photos picked here one at a time (coming back after each), then
     * submits.
     */
    private void submit() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String identity = mEtIdentity.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(identity)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        // Each side needs either a local pick or a server path; one of the two is enough.
        if (TextUtils.isEmpty(mFrontImage) && TextUtils.isEmpty(mFrontPath)) {
            ToastUtils.showShort("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(mBackImage) && TextUtils.isEmpty(mBackPath)) {
            ToastUtils.showShort("请上传身份证反面照");
            return;
        }
        // Front goes first. Its callback clears mFrontImage and re-enters submit, which re-checks
        // the fields and then reaches the back photo. With both sides newly picked there are three
        // passes: front upload, back upload, then doAuthentication.
        if (!TextUtils.isEmpty(mFrontImage)) {
            upLoadImage(mFrontImage, path -> {
                mFrontImage = null;
                mFrontPath = path;
                submit();
            });
            // The rest is left to the callback; if the upload response carries no data, submit is
            // not re-entered and nothing is submitted.
            return;
        }
        if (!TextUtils.isEmpty(mBackImage)) {
            upLoadImage(mBackImage, path -> {
                mBackImage = null;
                mBackPath = path;
                submit();
            });
            return;
        }
        doAuthentication(name, identity);
    }

    //上传照片
    private void upLoadImage(String path, StringDeliverCallBack callBack) {
        // The picked file is compressed first, and the compressed copy is what gets uploaded under
        // the form field "file".
        File file = ImageUtils.compressImage(this, new File(path));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RetrofitClient.getInstance(this).createBaseApi().uploadFile(body, new BaseObserver<BaseResponse<FileUploadEntity>>(this) {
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
                FileUploadEntity entity = response.getData();
                if (entity == null) {
                    return;
                }
                // Hands the server path to the caller, which resumes submit with it.
                callBack.onDeliver(entity.path);
            }
        });
    }

    //提交认证
    private void doAuthentication(String name, String identity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("realname", name);
        map.put("identity_num", identity);
        // Server paths, either left by submit's uploads or loaded with the record.
        map.put("z_image", mFrontPath);
        map.put("b_image", mBackPath);
        RetrofitClient.getInstance(this).createBaseApi().doAuthentication(map, new BaseObserver<BaseResponse>(this) {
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
                ToastUtils.showShort("认证信息提交成功!");
                // Reloading shows the new status and, when it is "1" or "2", locks the form.
                getAuthentication();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the compressImage calls in upLoadImage; this cleanup runs only when the
        // screen is destroyed.
        ImageUtils.deleteCompressImage(this);
    }
}
