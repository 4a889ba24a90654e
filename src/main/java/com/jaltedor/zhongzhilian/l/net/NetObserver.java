/*
 * Turns the end of an RxJava request into user feedback: an error shows a fixed Chinese toast
 * asking the user to retry later, and both error and completion close the loading dialog if one
 * was given. Subclasses still have to supply onSubscribe and onNext.
 */
package com.jaltedor.zhongzhilian.l.net;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.dialog.LoadingDialog;

import io.reactivex.Observer;

public abstract class NetObserver implements Observer {

    Context context;
    LoadingDialog loadingDialog;

    public NetObserver(Context context) {
        this.context = context;
    }

    public NetObserver(Context context, LoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("服务器开了一会小差，请稍后重试！");
        dismissDialog();
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    /**
     * Does nothing when no dialog was passed in or when it is already hidden, so it can run twice
     * without harm.
     */
    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
