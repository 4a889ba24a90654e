/*
 * Shows and edits the signed-in user's profile. On start it fetches the profile with the stored
 * token, fills the name, account and company fields, and keeps the entity for later requests.
 * Tapping the avatar row asks for file permission and opens the image picker, and the chosen path
 * is kept in mImagePath and previewed. Tapping next either uploads a compressed copy of that image
 * and then saves the profile with the returned server path, or saves at once without an avatar.
 * The company button opens a dialog whose confirmation chain ends in an unbind request built from
 * the stored entity's ids.
 */
package com.jaltedor.zhongzhilian.l.view.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.EmptyDeliverCallBack;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.dialog.UnBindCompanyDialog;
import com.jaltedor.zhongzhilian.l.entity.FileUploadEntity;
import com.jaltedor.zhongzhilian.l.entity.UserSelfInfoEntity;
import com.jaltedor.zhongzhilian.l.event.RefreshMineEvent;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.ExceptionHandle;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.ImageUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity {

    /**
     * Profile from the last successful getSelfInfo. It stays null until then, or if the response
     * carried no data. unBindCompany reads its id and com_id, and the unbind dialog is initialised
     * with it.
     */
    private UserSelfInfoEntity mUserSelfInfoEntity;
    private static final int REQUEST_CODE_IMG = 10;
    /**
     * Created on the first bind tap and reused after that; dismissed and cleared in onDestroy.
     */
    private UnBindCompanyDialog mUnBindCompanyDialog;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    /**
     * Company row, made visible only when the profile has a nonzero com_id.
     */
    @BindView(R.id.ll_bind_company)
    LinearLayout mLLBind;
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    public UserInfoActivity() {
        super(R.layout.activity_userinfo);
    }

    @Override
    protected void initView() {
        // Account and username are display-only, yet saveSelfInfo still sends the username field's
        // text.
        mEtAccount.setEnabled(false);
        mEtUsername.setEnabled(false);
        getSelfInfo();
    }

    //获取个人信息
    private void getSelfInfo() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", token);
        RetrofitClient.getInstance(this).createBaseApi().getSelfInfo(parameter, new BaseObserver<BaseResponse<UserSelfInfoEntity>>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<UserSelfInfoEntity> baseResponse) {
                // A null data body returns early, so the fields keep their layout text and
                // mUserSelfInfoEntity stays null.
                mUserSelfInfoEntity = baseResponse.getData();
                if (mUserSelfInfoEntity == null) {
                    return;
                }
                // Null or empty values become "", so the fields never show the text "null".
                mEtNickname.setText(TextUtils.isEmpty(mUserSelfInfoEntity.nickname) ? "" : mUserSelfInfoEntity.nickname);
                mEtUsername.setText(TextUtils.isEmpty(mUserSelfInfoEntity.username) ? "" : mUserSelfInfoEntity.username);
                mEtAccount.setText(TextUtils.isEmpty(mUserSelfInfoEntity.phone) ? "" : mUserSelfInfoEntity.phone);
                // com_id 0 means no company is bound: the button is disabled and greyed, and the
                // company row keeps its layout visibility. Otherwise the button is enabled, the
                // company name is filled in and the row is shown.
                if (mUserSelfInfoEntity.com_id == 0) {
                    mTvBind.setEnabled(false);
                    mTvBind.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.color_9));
                    mTvBind.setBackground(ContextCompat.getDrawable(UserInfoActivity.this, R.drawable.shape_2_gray));
                } else {
                    mTvBind.setEnabled(true);
                    mTvCompany.setText(!TextUtils.isEmpty(mUserSelfInfoEntity.com_username) ? mUserSelfInfoEntity.com_username : "");
                    mLLBind.setVisibility(View.VISIBLE);
                }
                // The default avatar serves as both placeholder and error image, so a missing URL
                // still shows an avatar.
                GlideLoadUtils.getInstance().loadCommon(UserInfoActivity.this, mUserSelfInfoEntity.avatar_image_url, R.mipmap.user_info_avatar, R.mipmap.user_info_avatar, mIvAvatar);
            }
        });
    }

    @OnClick({R.id.ll_avatar, R.id.tv_bind, R.id.tv_next})
    public void onViewClicked(View view) {
        // All three ids bound in the ViewBinding class arrive here.
        switch (view.getId()) {
            case R.id.ll_avatar:
                //选择头像
                doRequestPermissions(new RequestPermissionResult() {
                    @Override
                    public void success() {
                        // The picked image comes back through onActivityResult.
                        ImagePicker.create(UserInfoActivity.this).start();
                    }

                    @Override
                    public void fail() {
                    }
                }, PermissionHelper.getFilePermission());
                break;
            case R.id.tv_bind:
                // Built once; later taps reuse the same dialog and callback.
                if (mUnBindCompanyDialog == null) {
                    mUnBindCompanyDialog = new UnBindCompanyDialog(this, new EmptyDeliverCallBack() {
                        @Override
                        public void onDeliver() {
                            // Second confirmation. The positive button closes this alert and sends
                            // the unbind request, which closes the dialog only on success. The
                            // negative button closes both this alert and the unbind dialog.
                            new AlertDialog.Builder(UserInfoActivity.this).setTitle("确定取消绑定?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    unBindCompany();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (mUnBindCompanyDialog != null) {
                                        mUnBindCompanyDialog.dismiss();
                                    }
                                }
                            }).create().show();
                        }
                    });
                }
                // Re-initialised on every tap with the current profile, which is still null if
                // loading has not succeeded.
                mUnBindCompanyDialog.init(mUserSelfInfoEntity);
                mUnBindCompanyDialog.show();
                break;
            case R.id.tv_next:
                // With a picked image, the save runs from the upload callbacks after the upload
                // finishes, whether it succeeds or fails.
                if (!TextUtils.isEmpty(mImagePath)) {
                    upLoadAvatar(mImagePath);
                } else {
                    saveSelfInfo("");
                }
                break;
        }
    }

    /**
     * Local path of the last successfully picked image; null until one is picked, and replaced by
     * each new pick.
     */
    private String mImagePath;

    //从本地获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled here; super still receives every result.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            // A null image or an empty path shows a failure toast and leaves any earlier
            // mImagePath unchanged.
            if (image == null) {
                ToastUtils.showShort("图片获取失败");
                return;
            }
            if (TextUtils.isEmpty(image.getPath())) {
                ToastUtils.showShort("图片获取失败");
                return;
            }
            mImagePath = image.getPath();
            // Preview only; nothing is uploaded until next is tapped.
            GlideLoadUtils.getInstance().loadCommon(this, mImagePath, R.mipmap.user_info_avatar, R.mipmap.user_info_avatar, mIvAvatar);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传头像
    private void upLoadAvatar(String path) {
        //附件,进行压缩
        File file = ImageUtils.compressImage(this, new File(path));
        // The compressed copy, not the original, is sent as the multipart part named "file" under
        // its own file name.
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
            protected void successful(BaseResponse<FileUploadEntity> baseResponse) {
                FileUploadEntity entity = baseResponse.getData();
                // Null data ends the flow without saving the profile, unlike the error path, which
                // still saves.
                if (entity == null) {
                    return;
                }
                ToastUtils.showShort("头像保存成功!");
                // The server-side path from the upload becomes the avatar_image value in the
                // profile save.
                saveSelfInfo(entity.path);
            }

            @Override
            protected void onError(ExceptionHandle.ResponeThrowable e) {
                // On upload failure the nickname and username are still saved, without an avatar
                // field.
                super.onError(e);
                ToastUtils.showShort("头像保存失败!");
                saveSelfInfo("");
            }
        });
    }

    //保存个人信息
    private void saveSelfInfo(String path) {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", token);
        // Values are trimmed and sent even when empty.
        parameter.put("nickname", mEtNickname.getText().toString().trim());
        parameter.put("username", mEtUsername.getText().toString().trim());
        // avatar_image is left out when path is empty, so a save without an upload sends no avatar
        // value.
        if (!TextUtils.isEmpty(path)) {
            parameter.put("avatar_image", path);
        }
        RetrofitClient.getInstance(this).createBaseApi().saveSelfInfo(parameter, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse baseResponse) {
                // RefreshMineEvent lets subscribers reload the profile; the screen closes only
                // when the user confirms the dialog.
                RxBus.getDefault().post(new RefreshMineEvent());
                new AlertDialog.Builder(UserInfoActivity.this).setMessage("个人信息保存成功!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
            }
        });
    }

    //解绑公司
    private void unBindCompany() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", token);
        // Both ids come from the loaded profile, so this needs mUserSelfInfoEntity to be non-null.
        parameter.put("user_id", String.valueOf(mUserSelfInfoEntity.id));
        parameter.put("com_user_id", String.valueOf(mUserSelfInfoEntity.com_id));
        RetrofitClient.getInstance(this).createBaseApi().unBindCompany(parameter, new BaseObserver<BaseResponse>(this) {
            @Override
            protected void showDialog() {
                showLoading();
            }

            @Override
            protected void hideDialog() {
                dismissLoading();
            }

            @Override
            protected void successful(BaseResponse baseResponse) {
                RxBus.getDefault().post(new RefreshMineEvent());
                ToastUtils.showShort("解绑申请提交成功!");
                // The dialog closes only on success; after a failure it stays open.
                if (mUnBindCompanyDialog != null) {
                    mUnBindCompanyDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the activity goes, so its window does not outlive the
        // activity. Clearing the field lets the next instance build a new dialog.
        if (mUnBindCompanyDialog != null) {
            mUnBindCompanyDialog.dismiss();
            mUnBindCompanyDialog = null;
        }
        ImageUtils.deleteCompressImage(this);
    }
}
