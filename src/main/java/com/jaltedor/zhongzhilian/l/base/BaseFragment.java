/*
 * Gives fragments that extend it a shared setup and teardown. The constructor takes a layout id,
 * which onCreateView inflates and binds with ButterKnife before calling initViews. onLazyLoad
 * waits until the view exists and the fragment is visible. onCreateView and setUserVisibleHint
 * coordinate this through the isFirstLoad flag, so the load runs once per created view.
 * Permission, dialog, empty-view and loading helpers mirror the activity base but take their
 * context from getActivity() or getContext(), so the fragment must be attached. onDestroy unbinds
 * views, drops the permission helper, closes dialogs and clears tracked Rx subscriptions.
 */
package com.jaltedor.zhongzhilian.l.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PermissionUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.dialog.LoadingDialog;
import com.jaltedor.zhongzhilian.l.dialog.WaitDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment {

    private final int res;
    /**
     * True from view creation until the first onLazyLoad call; it stops onLazyLoad from firing
     * before views exist or more than once per view.
     */
    private boolean isFirstLoad = false;
    private RxPermissions mRxPermissions;
    protected static final int REQUEST_PERMISSION_SETTING = 115;
    protected Unbinder unbinder;
    /**
     * Runs inside onCreateView after ButterKnife binding and before the lazy-load check, receiving
     * the inflated root and the saved state.
     */
    public abstract void initViews(View rootView, Bundle savedInstanceState);
    private LoadingDialog mLoadingDialog;
    private WaitDialog mWaitDialog;
    private CompositeDisposable mCompositeDisposable;

    private final String TAG = "debug";

    /**
     * Subclass data loading, called at most once per created view when the fragment is first
     * visible.
     */
    protected abstract void onLazyLoad();

    public BaseFragment(int res){
        this.res = res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "当前页面："+ getClass().getSimpleName());
        // Inflating with a null root discards the layout root's own layout params, so MATCH_PARENT
        // params are set by hand just below.
        View inflatedView = inflater.inflate(res,null,false);
        unbinder = ButterKnife.bind(this, inflatedView);
        inflatedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(inflatedView, savedInstanceState);

        // Runs on every onCreateView, so a recreated view triggers onLazyLoad again.
        isFirstLoad = true;

        // Suppose setUserVisibleHint(true) arrives before the view exists: isFirstLoad is still
        // false, so nothing loads then, and the load happens here instead. A page created while
        // hidden waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            onLazyLoad();
            isFirstLoad = false;
        }

        return inflatedView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only if a view has been created and not yet loaded; hints set before onCreateView,
        // or repeated true hints, are ignored.
        if (isFirstLoad && isVisibleToUser) {
            onLazyLoad();
            isFirstLoad = false;
        }
    }

    /**
     * 动态请求权限 回调{@link RequestPermissionResult}
     * @param requestPermissionResult
     * @param permissions
     */
    protected void doRequestPermissions(final RequestPermissionResult requestPermissionResult, String... permissions) {

        if (!PermissionUtils.isGranted(permissions)) {
            if (mRxPermissions == null) {
                // RxPermissions is built from the host activity, so this helper must run while the
                // fragment is attached.
                mRxPermissions = new RxPermissions(getActivity());
            }
            // request emits one combined result, true only when every listed permission is
            // granted, so success or fail is called once.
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

        if (!PermissionUtils.isGranted(permission)) {
            if (mRxPermissions == null) {
                mRxPermissions = new RxPermissions(getActivity());
            }
            // requestEach emits one Permission per requested name; with a single name the callback
            // fires once and reads that name's granted flag.
            mRxPermissions.requestEach(permission)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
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
        // Delegates to the six-argument tip; the null negative listener leaves the cancel button
        // only closing the dialog.
        tip("提示", "请前往设置中心给予权限", "取消", null,"设置", (dialog, which) -> {
            //前往设置页面,单独给予权限
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The given activity's package name selects this app's settings page, and the result
            // returns to that activity's onActivityResult under requestCode.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
        });
    }

    //CustomTip
    protected void tip(String title, String message, String negativeButton, final DialogInterface.OnClickListener negativeOnClickListener, String positiveButton, final DialogInterface.OnClickListener positiveOnClickListener){
        // getActivity() supplies the dialog's context, so the fragment must be attached.
        new AlertDialog.Builder(getActivity())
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

    protected View getEmptyView(String info){
        // Uses getContext(), so call it only while attached; no background is set here, unlike
        // getEmptyViewWithBg.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null, false);
        TextView tvInfo = emptyView.findViewById(R.id.info);
        tvInfo.setText(info);
        return emptyView;
    }

    protected View getErrorView(String info){
        // Same as getEmptyView but inflates the error layout, which also needs an R.id.info
        // TextView.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_error, null, false);
        TextView tvInfo = emptyView.findViewById(R.id.info);
        tvInfo.setText(info);
        return emptyView;
    }

    /**
     * backgroundColor is a color resource id resolved through ContextCompat.getColor.
     */
    protected View getEmptyViewWithBg(String info, int backgroundColor){
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null, false);
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), backgroundColor));
        TextView tvInfo = emptyView.findViewById(R.id.info);
        tvInfo.setText(info);
        return emptyView;
    }

    /**
     * Unlike the activity's two-argument form, the int here is a height in pixels, not a color;
     * passing 300 gives a full-width view exactly 300 px tall, because params.height overrides the
     * initial WRAP_CONTENT.
     */
    protected View getEmptyView(String info, int height){
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = height;
        emptyView.setLayoutParams(params);
        TextView tvInfo = emptyView.findViewById(R.id.info);
        tvInfo.setText(info);
        emptyView.setLayoutParams(params);
        return emptyView;
    }

    /**
     * Reuses the existing WaitDialog, so repeated calls show a single dialog; its context comes
     * from getContext().
     */
    public void showLoading(){
        if(mWaitDialog == null){
            mWaitDialog = new WaitDialog(getContext());
        }
        mWaitDialog.show();
    }

    public void dismissLoading(){
        if(mWaitDialog != null)
            mWaitDialog.dismiss();
        // Nulling the field makes the next showLoading build a new dialog.
        mWaitDialog = null;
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
    public void onDestroy() {
        // This cleanup runs in onDestroy, not onDestroyView, so view bindings last until the
        // fragment itself is destroyed.
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
        // Reset so that a setUserVisibleHint(true) arriving after destruction does not trigger
        // onLazyLoad.
        isFirstLoad = false;
        if(mRxPermissions != null){
            mRxPermissions = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.stop();
            mLoadingDialog = null;
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }

        if(mCompositeDisposable != null){
            // Disposes every subscription registered through addDisposable.
            mCompositeDisposable.clear();
        }
    }


}
