package com.jaltedor.zhongzhilian.l.definterface;

/**
 * The choices of the invitation share dialog.
 */
public interface InviteShareDialogCallBack {
    /** Share to WeChat Moments. */
    void onWechatPYQShare();

    /** Share to a WeChat friend. */
    void onWechatShare();

    /** Save to the phone. */
    void onLocateSave();
}
