/*
 * Gives activities that extend it a shared setup and teardown. The subclass passes a layout id,
 * and optionally a no-title flag, to the constructor. onCreate then sets that layout, binds views
 * with ButterKnife and calls initView. Permission helpers only go to RxPermissions when
 * PermissionUtils reports something ungranted, and they report back through
 * RequestPermissionResult. Dialog helpers build AlertDialogs, and a lazily created WaitDialog
 * serves as the loading indicator. Rx subscriptions, the dialogs and an optional SMS receiver are
 * held in fields and released in onDestroy.
 */
package com.jaltedor.zhongzhilian.l.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.PermissionUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.dialog.LoadingDialog;
import com.jaltedor.zhongzhilian.l.dialog.WaitDialog;
import com.jaltedor.zhongzhilian.l.receiver.SmsReceiver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout resource id from the constructor, set in onCreate; isNoTitle stays false unless the
     * two-argument constructor is used.
     */
    private int reslayout;
    private boolean isNoTitle;

    private RxPermissions mRxPermissions;
    /**
     * Request code that subclasses can pass to tipGoSetting and then match in onActivityResult
     * when the user comes back from the settings page.
     */
    protected static final int REQUEST_PERMISSION_SETTING = 115;
    /**
     * Called last in onCreate, after the layout is set and ButterKnife has bound it, so subclass
     * code here can use bound fields.
     */
    protected abstract void initView();
    private WaitDialog mWaitDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Created on the first addDisposable call and cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Non-null only after initMsmListener has run; onDestroy relies on that to decide whether to
     * unregister.
     */
    private SmsReceiver mSmsReceiver;

    private final String TAG = "debug";

    public BaseActivity(int reslayout) {
        this.reslayout = reslayout;
    }

    public BaseActivity(int reslayout, boolean isNoTitle){
        this.reslayout = reslayout;
        this.isNoTitle = isNoTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, which is why this check sits
        // ahead of setContentView.
        if (isNoTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(reslayout);
        Log.d(TAG, "当前页面：" + getLocalClassName());
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just set.
        ButterKnife.bind(this);
        initView();
    }
    /**
     * 动态请求权限 回调{@link RequestPermissionResult}
     * @param requestPermissionResult
     * @param permissions
     */
    protected void doRequestPermissions(final RequestPermissionResult requestPermissionResult, String... permissions) {

        // When every listed permission is already granted, success runs at once and no system
        // prompt appears.
        if (!PermissionUtils.isGranted(permissions)) {
            // A single RxPermissions instance is created on first need and then shared by both
            // request helpers.
            if (mRxPermissions == null) {
                mRxPermissions = new RxPermissions(this);
            }
            // request folds all listed permissions into one Boolean, so exactly one of success or
            // fail is called; a null callback simply drops the result.
            mRxPermissions.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (requestPermissionResult != null) requestPermissionResult.success();
                            } else {
                                if (requestPermissionResult != null) requestPermissionResult.fail();
                            }
                        }
                    });
        } else {
            if (requestPermissionResult != null) requestPermissionResult.success();
        }
    }

    /**
     * 动态请求权限 回调{@link RequestPermissionResult}
     * @param requestPermissionResult
     * @param permission
     */
    protected void doRequestPermission(final RequestPermissionResult requestPermissionResult, String permission) {

        // Single-permission form of doRequestPermissions: it skips the prompt when the permission
        // is already granted and otherwise reports the one Boolean from request.
        if (!PermissionUtils.isGranted(permission)) {
            if (mRxPermissions == null) {
                mRxPermissions = new RxPermissions(this);
            }
            mRxPermissions.request(permission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (requestPermissionResult != null) requestPermissionResult.success();
                            } else {
                                if (requestPermissionResult != null) requestPermissionResult.fail();
                            }
                        }
                    });
        } else {
            if (requestPermissionResult != null) requestPermissionResult.success();
        }
    }

    /**
     * 提示去设置页面 给予权限
     * @param activity
     * @param requestCode
     */
    protected void tipGoSetting(Activity activity, int requestCode){
        // The positive button opens this app's details page in system settings, and the result
        // comes back to the given activity's onActivityResult under requestCode.
        tip("请前往设置中心给予权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //前往设置页面,单独给予权限
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI built from getPackageName() selects this app's page instead of the
                // general settings list.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Two-button dialog with a fixed title. The negative button only closes it, since AlertDialog
     * buttons dismiss on click. The positive button forwards the click to onClickListener when
     * that listener is non-null.
     */
    protected void tip(String message, final DialogInterface.OnClickListener onClickListener){
        new AlertDialog.Builder(this)
                .setTitle("提示")//设置对话框标题
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加消极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  说明点击的是确定按钮
                        if(onClickListener != null)
                            onClickListener.onClick(dialog, which);
                    }
                })
                .create().show();//创建按钮并显示
    }

    /**
     * Shows the message with one confirm button that dismisses the dialog; nothing is reported
     * back to the caller.
     */
    protected void tipToast(String message){
        new AlertDialog.Builder(this)
                .setTitle("")//设置对话框标题
                .setMessage(message)
                .setNegativeButton("", new DialogInterface.OnClickListener() {//添加消极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  说明点击的是确定按钮
                        dialog.dismiss();
                    }
                })
                .create().show();//创建按钮并显示
    }

    //普通提示框，两个按钮
    protected void tipCommon(String message, final DialogInterface.OnClickListener onClickListener){
        // Behaves like tip(message, listener) and differs only in the positive button's label.
        new AlertDialog.Builder(this)
                .setTitle("提示")//设置对话框标题
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加消极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  说明点击的是确定按钮
                        if(onClickListener != null)
                            onClickListener.onClick(dialog, which);
                    }
                })
                .create().show();//创建按钮并显示

    }

    //CustomTip
    protected void tip(String title, String message, String negativeButton, final DialogInterface.OnClickListener negativeOnClickListener, String positiveButton, final DialogInterface.OnClickListener positiveOnClickListener){
        // Dialog fully defined by the caller: each button click is forwarded to its listener, and
        // a null listener leaves that button just closing the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)//设置对话框标题
                .setMessage(message)
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {//添加消极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(negativeOnClickListener != null)
                            negativeOnClickListener.onClick(dialog, which);
                    }
                })
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  说明点击的是确定按钮
                        if(positiveOnClickListener != null)
                            positiveOnClickListener.onClick(dialog, which);
                    }
                })
                .create().show();//创建按钮并显示

    }

    /**
     * Reuses the current WaitDialog if there is one, so repeated calls without dismissLoading show
     * the same dialog rather than stacking new ones.
     */
    public void showLoading(){
        if(mWaitDialog == null){
            mWaitDialog = new WaitDialog(this);
        }
        mWaitDialog.show();
    }

    public void dismissLoading(){
        if(mWaitDialog != null)
            mWaitDialog.dismiss();
        // Dropping the reference makes the next showLoading build a fresh dialog; with nothing
        // shown, the call only leaves the field null.
        mWaitDialog = null;
    }

    protected View getEmptyView(String info){
        // Uses the white color resource as the default background.
        return getEmptyView(info, R.color.white);
    }

    /**
     * backgroudColor is a color resource id resolved through ContextCompat.getColor, not a packed
     * ARGB value.
     */
    protected View getEmptyView(String info, int backgroudColor){
        // Inflated without a parent, so the caller decides where to attach it; the layout's
        // R.id.info TextView carries the message.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null, false);
        emptyView.setBackgroundColor(ContextCompat.getColor(this, backgroudColor));
        TextView tvInfo = emptyView.findViewById(R.id.info);
        tvInfo.setText(info);
        return emptyView;
    }

    /**
     * Registers an SmsReceiver for incoming SMS broadcasts; it stays registered until onDestroy
     * unregisters it.
     */
    protected void initMsmListener(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mSmsReceiver = new SmsReceiver();
        registerReceiver(mSmsReceiver, intentFilter);
    }

    /**
     * 添加到
     */
    protected void addDisposable(Disposable disposable){
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Releases what the helpers created: it closes the dialogs, disposes tracked subscriptions
        // and unregisters the SMS receiver if one was registered.
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.stop();
            mLoadingDialog = null;
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }

        if(mCompositeDisposable != null){
            // clear disposes every subscription added through addDisposable but, unlike dispose,
            // leaves the container usable.
            mCompositeDisposable.clear();
        }

        if(mSmsReceiver != null){
            unregisterReceiver(mSmsReceiver);
        }
    }

    /**
     * Returns this instance, giving subclasses the same getActivity() call that fragment code
     * uses.
     */
    protected Activity getActivity(){
        return this;
    }
}
