package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.InviteShareDialogCallBack;

/**
 * The invitation's share choices, from the bottom: WeChat friend, WeChat Moments, save to the
 * phone, cancel.
 */
public class InviteFriendShareDialog extends BaseBottomDialog {

    /**
     * Must not be null: the three share buttons call it without a check.
     */
    private InviteShareDialogCallBack mCallBack;

    public InviteFriendShareDialog(Context context, InviteShareDialogCallBack callBack) {
        super(context, R.layout.dialog_invite_friend_share);
        // Set after initView has run, which is fine because the listeners read this field only
        // when tapped.
        mCallBack = callBack;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after a share tap; closing it is up to the callback.
                mCallBack.onWechatShare();
            }
        });
        view.findViewById(R.id.tv_wechat_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onWechatPYQShare();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onLocateSave();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is the only button here that closes the dialog.
                dismiss();
            }
        });
    }
}
