/*
 * Base RxJava observer for network calls. It shows a dialog on subscribe and hides it on
 * completion or on an error that reaches the Throwable handler. It reads the status code from a
 * BaseResponse or BaseResponseList and dispatches by that code. Subclasses supply the success
 * callback and the dialog handling.
 */
package com.jaltedor.zhongzhilian.l.net.client;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showDialog();
    }

    @Override
    public void onNext(T object) {
        // Any object that is neither response type keeps code 0 and an empty message, so it is
        // reported as an error.
        int code=0;
        String msg="";


        if (object instanceof BaseResponse){
            BaseResponse<T> tBaseResponse = (BaseResponse<T>) object;
            code=tBaseResponse.getCode();
            msg=tBaseResponse.getMsg();
        } else if (object instanceof BaseResponseList){
            BaseResponseList<T> tBaseResponse = (BaseResponseList<T>) object;
            code=tBaseResponse.getCode();
            msg=tBaseResponse.getMsg();
        }

        if (code == 0) {
            // The argument is a ResponeThrowable, so this calls the protected overload directly;
            // that overload only shows a toast and does not hide the dialog.
            onError(new ExceptionHandle.ResponeThrowable(msg, code));
        }
        if (code == 1) {
            successful(object);
        }
        if (code == 401) {
            ToastUtils.showShort("请登录后重试");
        }
        // This hook runs after every emission whatever the code, including codes that match none
        // of the branches above.
        onNext();
    }

    protected void onNext() {
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error", String.valueOf(e.getMessage()));
        ExceptionHandle.ResponeThrowable responeThrowable = null;
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            responeThrowable = (ExceptionHandle.ResponeThrowable) e;
        } else {
            // Non-response failures are wrapped with the unknown-error code so that one overload
            // handles every error.
            responeThrowable = new ExceptionHandle.ResponeThrowable(e, ExceptionHandle.ERROR.UNKNOWN);
        }
        onError(responeThrowable);
        hideDialog();
    }

    /**
     * By default this shows the message as a short toast; subclasses may override it.
     */
    protected void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtils.showShort(responeThrowable.message);
    }

    protected abstract void successful(T object);

    protected abstract void showDialog();

    protected abstract void hideDialog();
}
