/*
 * Fetches the user's invitation code and shares it as a registration link by text, with no
 * screenshot. initView wires the title bar's right image to the share dialog and starts the code
 * request. Its callback stores the code in mInvitation, and showShareDialog reads it to decide
 * whether the dialog may open. The dialog is built on first use, reused afterwards, and released
 * in onDestroy.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.InviteShareDialogCallBack;
import com.jaltedor.zhongzhilian.l.dialog.InviteFriendShareDialog;
import com.jaltedor.zhongzhilian.l.entity.InviteEntity;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.ShareUtils;
import com.jaltedor.zhongzhilian.l.view.WebViewActivity;
import com.jaltedor.zhongzhilian.l.widget.TitleLayout;

import java.util.HashMap;

public class InviteFriendsNewActivity extends BaseActivity {
    private InviteFriendShareDialog mShareDialog;
    /**
     * Written only by the code request's success callback and read by showShareDialog and getUrl;
     * it stays null until that request succeeds.
     */
    private String mInvitation;

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;

    public InviteFriendsNewActivity() {
        super(R.layout.activty_invite_friend_new);
    }

    @Override
    protected void initView() {
        mTitleLayout.setRightImgOnClickLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        // Started here so the code is usually already stored by the time the user taps share.
        getInvitedCode();
    }

    private void getInvitedCode() {
        String token = SPUtils.getInstance().getString("token");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        RetrofitClient.getInstance(this).createBaseApi().getInvitedCode(map, new BaseObserver<BaseResponse<InviteEntity>>(this) {

            @Override
            protected void showDialog() {
                InviteFriendsNewActivity.this.showLoading();
            }

            @Override
            protected void hideDialog() {
                InviteFriendsNewActivity.this.dismissLoading();
            }

            @Override
            protected void successful(BaseResponse<InviteEntity> inviteEntityBaseResponse) {
                InviteEntity data = inviteEntityBaseResponse.getData();
                if (data == null) {
                    return;
                }
                // A null code is stored as it is; showShareDialog then shares nothing.
                mInvitation = data.invitation;
            }
        });
    }

    private void showShareDialog() {
        // Without the code the link would carry no referral, so nothing is shared.
        if (TextUtils.isEmpty(mInvitation)) {
            ToastUtils.showShort("暂未获取到邀请码");
            return;
        }
        // Built on the first successful open and reused, so the callback is created only once.
        if (mShareDialog == null) {
            mShareDialog = new InviteFriendShareDialog(this, new InviteShareDialogCallBack() {
                @Override
                public void onWechatPYQShare() {
                    // The dialog opens only once the code is known, so the link carries it.
                    ShareUtils.shareToPYQWithTxt(InviteFriendsNewActivity.this, getUrl(), "娃哈哈");
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                }

                @Override
                public void onWechatShare() {
                    ShareUtils.shareToWXWithTxt(InviteFriendsNewActivity.this, getUrl(), "娃哈哈");
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                }

                // This screen offers no local save; choosing it does nothing and leaves the dialog
                // open.
                @Override
                public void onLocateSave() {
                }
            });
        }
        mShareDialog.show();
    }

    /**
     * Both the large share image and the title bar's right image lead to the same gated share
     * dialog.
     */
    @OnClick({R.id.iv_open_road, R.id.tv_activity_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_open_road:
                showShareDialog();
                break;
            case R.id.tv_activity_rule:
                WebViewActivity.start(this, "http://www.invite-share.example/arction.html?type=3");
                break;
        }
    }

    /**
     * Appends mInvitation as it is after the query key, so a code AB12 gives a link ending in
     * invitationcode=AB12.
     */
    private String getUrl() {
        return "http://www.invite-share.example/register.html?invitationcode=" + mInvitation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }
}
