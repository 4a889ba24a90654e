/*
 * Shows the signed-in user's invitation code, its image and a list of peer records, and lets the
 * user share or save a screenshot of the page. initView wires the title bar's right image to the
 * share dialog, creates the list delegate, then starts two token-authenticated requests whose
 * callbacks fill the list and the code views. The share dialog is built once, reused on later
 * opens, and dismissed and released in onDestroy. Its three actions all work on a bitmap of
 * mScrollView, so whatever the scroll view currently shows, including the selected tab panel, is
 * what gets shared or saved.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.constant.Common;
import com.jaltedor.zhongzhilian.l.definterface.InviteShareDialogCallBack;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.delegate.CombatGainsDelegate;
import com.jaltedor.zhongzhilian.l.dialog.InviteFriendShareDialog;
import com.jaltedor.zhongzhilian.l.entity.InviteEntity;
import com.jaltedor.zhongzhilian.l.entity.PeerRecordEntity;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.ScreenShotHelper;
import com.jaltedor.zhongzhilian.l.utils.ShareUtils;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.iv_invite_code)
    ImageView mIvInviteCode;
    @BindView(R.id.tv_per_invitation)
    TextView mTvPerInvitation;
    @BindView(R.id.tv_activity_rule)
    TextView mTvActivityRule;
    @BindView(R.id.cl2)
    ConstraintLayout mCl2;
    @BindView(R.id.cl3)
    ConstraintLayout mCl3;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Created in initView before any request starts, because the peer-record callback adds results
     * to it.
     */
    private CombatGainsDelegate mDelegate;

    public InviteFriendsActivity() {
        super(R.layout.activty_invite_friend);
    }

    @Override
    protected void initView() {
        mTitleLayout.setRightImgOnClickLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        mDelegate = new CombatGainsDelegate(this);
        // Set before data arrives so the list shows this placeholder if the request returns no
        // records.
        mDelegate.setEmptyView(getEmptyView("暂无数据"));
        // Both requests run at the same time and share one loading indicator through the
        // observers' showDialog and hideDialog hooks.
        getPeerRecordData();
        getInvitedCode();
    }

    /**
     * Null until the first share request, and set back to null in onDestroy; the callbacks
     * null-check it before dismissing.
     */
    private InviteFriendShareDialog mShareDialog;

    private void showShareDialog() {
        // The dialog and its callback are built only on first use, so later opens reuse the same
        // instance.
        if (mShareDialog == null) {
            mShareDialog = new InviteFriendShareDialog(this, new InviteShareDialogCallBack() {
                @Override
                public void onWechatPYQShare() {
                    // The captured bitmap covers the scroll view's content, so the shared image
                    // matches the page as it is laid out at the moment of the tap.
                    Bitmap bitmap = ScreenShotHelper.getInstance().getBitmapByView(mScrollView);
                    Log.e("InviteShare", "bitmap.length=" + getBitmapSize(bitmap));
                    ShareUtils.shareToPYQWithImg(InviteFriendsActivity.this, bitmap, "娃哈哈");
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                }

                @Override
                public void onWechatShare() {
                    Bitmap bitmap = ScreenShotHelper.getInstance().getBitmapByView(mScrollView);
                    Log.e("InviteShare", "bitmap.length=" + getBitmapSize(bitmap));
                    ShareUtils.shareToWXWithImg(InviteFriendsActivity.this, bitmap, "娃哈哈");
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                }

                @Override
                public void onLocateSave() {
                    // Writing the file needs storage permission, so the save runs only in success;
                    // fail does nothing, which leaves the dialog open.
                    doRequestPermissions(new RequestPermissionResult() {
                        @Override
                        public void success() {
                            // The millisecond timestamp gives each save a new file name, so
                            // repeated saves do not overwrite each other; the file is created
                            // before the screenshot is written into it.
                            File file = new File(Common.IMG_PATH, System.currentTimeMillis() + ".jpg");
                            FileUtils.createOrExistsFile(file);
                            boolean success = ScreenShotHelper.getInstance().saveScreenShot1(mScrollView, file);
                            ToastUtils.showShort(success ? "保存成功：" + file.getAbsolutePath() : "保存失败");
                            if (mShareDialog != null) {
                                mShareDialog.dismiss();
                            }
                        }

                        @Override
                        public void fail() {
                        }
                    }, PermissionHelper.getFilePermission());
                }
            });
        }
        mShareDialog.show();
    }

    /** 获取Bitmap 内存字节大小 */
    public static int getBitmapSize(Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        // 在低版本中用一行的字节x高度
        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
    }

    /**
     * Requests the peer records using the token saved in SPUtils and appends any that come back to
     * the delegate's list.
     */
    private void getPeerRecordData() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        RetrofitClient.getInstance(this).createBaseApi().getPeerRecordData(map, new BaseObserver<BaseResponse<PeerRecordEntity>>(this) {

            @Override
            protected void showDialog() {
                InviteFriendsActivity.this.showLoading();
            }

            @Override
            protected void hideDialog() {
                InviteFriendsActivity.this.dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<PeerRecordEntity> peerRecordEntityBaseResponse) {
                PeerRecordEntity data = peerRecordEntityBaseResponse.getData();
                // A missing payload or an empty list returns early, so the delegate keeps its
                // empty view and nothing is appended.
                if (data == null) {
                    return;
                }
                ArrayList<PeerRecordEntity.PeerRecord> list = data.list;
                if (list == null || list.size() == 0) {
                    return;
                }
                mDelegate.addList(list);
            }
        });
    }

    /**
     * Requests the invitation code and its image, and fills the two views only when the response
     * carries data.
     */
    private void getInvitedCode() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        RetrofitClient.getInstance(this).createBaseApi().getInvitedCode(map, new BaseObserver<BaseResponse<InviteEntity>>(this) {

            @Override
            protected void showDialog() {
                InviteFriendsActivity.this.showLoading();
            }

            @Override
            protected void hideDialog() {
                InviteFriendsActivity.this.dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<InviteEntity> inviteEntityBaseResponse) {
                InviteEntity data = inviteEntityBaseResponse.getData();
                if (data == null) {
                    return;
                }
                // An empty code leaves the text blank instead of showing the label with nothing
                // after it.
                mTvInviteCode.setText(TextUtils.isEmpty(data.invitation) ? "" : "邀请码：" + data.invitation);
                // 10 is passed as the rounding argument of the image loader.
                GlideLoadUtils.getInstance().loadGlideRound(InviteFriendsActivity.this, data.invitation_image, mIvInviteCode, 10);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity; clearing the
        // field drops the reference to the callback.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    @OnClick({R.id.tv_per_invitation, R.id.tv_activity_rule, R.id.tv_open_road,R.id.tv_rule})
    public void onViewClicked(View view) {
        // The two tab labels switch which of mCl2 and mCl3 is shown and recolour themselves, so
        // after either tap exactly one panel is visible and its label is highlighted.
        switch (view.getId()) {
            case R.id.tv_per_invitation:
                mTvPerInvitation.setTextColor(ContextCompat.getColor(this, R.color.blue_49C4));
                mTvActivityRule.setTextColor(ContextCompat.getColor(this, R.color.black));
                mCl2.setVisibility(View.VISIBLE);
                mCl3.setVisibility(View.GONE);
                break;
            case R.id.tv_activity_rule:
                mTvPerInvitation.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvActivityRule.setTextColor(ContextCompat.getColor(this, R.color.blue_49C4));
                mCl3.setVisibility(View.VISIBLE);
                mCl2.setVisibility(View.GONE);
                break;

            // The button in the page opens the same share dialog as the title bar's right image.
            case R.id.tv_open_road:
                showShareDialog();
                break;
            // Opens the rules page in the in-app web view.
            case R.id.tv_rule:
                WebViewActivity.start(this,"http://www.invite-share.example/arction.html?type=3");
                break;
        }
    }

}
