/*
 * Runs the launch screen: it gets the user's agreement to the protocol, requests permissions,
 * loads a server list of images into a pager, and then opens either the login screen or the main
 * screen and finishes. initView sets the order. With stored agreement, doPermission and doSkip run
 * at once; otherwise the protocol dialog's agree button runs them. loadImage is started in every
 * case, whatever the agreement state. Every move to the next screen goes through startAndFinish.
 * Whichever of doSkip, the last page's button or goOnWithoutPages calls it first wins, and later
 * calls do nothing.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.application.StartApplication;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.dialog.ProtocolDialog;
import com.jaltedor.zhongzhilian.l.entity.ImageBean;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.login.NewLoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.ll)
    LinearLayout mLl;

    /**
     * Set in initView. The permission-failure callback and the page inflaters use it as their
     * context.
     */
    private SplashActivity activity;
    /**
     * Becomes true after the first startAndFinish and stays true, so the next screen is opened at
     * most once.
     */
    private boolean mIsStartAndFinish;
    /**
     * Set once the image request has ended without pages, so the first install has no forward
     * button and goes on as later starts do.
     */
    private boolean mNoPages;
    /**
     * Pages built from the image response, in display order. MyAdapter reads it, so it must be
     * complete before the adapter is set.
     */
    private List<View> viewList;

    public SplashActivity() {
        super(R.layout.activity_splash, true);
    }

    @Override
    protected void initView() {
        activity = this;
        // Makes the status bar transparent with dark text, so the splash content shows behind it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        //如果还没有同意过用户协议，弹出dialog
        if (SettingUtils.isAgreeProtect()) {
            // Agreement is already stored here. When it is not, the dialog's agree button later
            // makes these same two calls.
            doPermission();
            doSkip();
        } else {
            showProtocolDialog();
        }
        // Called before the user may have answered the dialog, so the request can end first.
        // goOnWithoutPages then waits for agreement instead of leaving.
        loadImage();
    }

    /**
     * Created on first use and reused, so later calls show the same dialog with the same listener.
     */
    ProtocolDialog protocolDialog;

    private void showProtocolDialog() {
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(getActivity());
            protocolDialog.setOnclickListener(new ProtocolDialog.OnclickListener() {
                @Override
                public void onClick(boolean isAgree) {
                    if (isAgree) {
                        // Stores the agreement so later launches skip the dialog. Crash reporting
                        // is set up only after this, with the "release" channel.
                        SPUtils.getInstance().put("is_agree_protect", true);
                        if (SettingUtils.isAgreeProtect()) {
                            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(StartApplication.getInstance());
                            userStrategy.setAppChannel("release");
                            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false,userStrategy);
                            LogUtils.d("Splansh 中初始化Bugly");
                        }
                        // From here the flow matches an already-agreed start: permissions, then
                        // the skip decision.
                        protocolDialog.dismiss();
                        doPermission();
                        doSkip();
                    } else {
                        protocolDialog.dismiss();
                        // Declining closes the splash screen without opening any other screen.
                        finish();
                    }
                }

                @Override
                public void gotoProtocol(int type) {
                    // Only type 5 opens a page; any other type is ignored.
                    if (type == 5) {
                        WebViewActivity.start(getActivity(), "http://www.app-host.example/arction.html?type=2");
                    }

                }
            });
        }
        protocolDialog.show();
    }


    /**
     * Requests every permission from PermissionHelper. Success does nothing. On failure,
     * tipGoSetting is called with REQUEST_PERMISSION_SETTING, and onActivityResult re-runs this
     * request when that code comes back.
     */
    private void doPermission() {
        doRequestPermissions(new RequestPermissionResult() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {
                tipGoSetting(activity, REQUEST_PERMISSION_SETTING);
            }
        }, PermissionHelper.getAllPermission());
    }

    /**
     * Called only after agreement, from initView or the agree button. It decides whether to leave
     * now or to wait for the pages.
     */
    private void doSkip() {

        // 如果当前Activity不是任务的根Activity，并且是通过点击桌面图标启动的，那么关闭当前页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    // Returning here skips startAndFinish, so the flag stays unset and no new
                    // screen is opened.
                    finish();
                    return;
                }
            }
        }

        // On first install nothing is started here unless the image request has already ended
        // without pages; the last pager page's button, or that request's end, is then the way
        // forward.
        if (SettingUtils.isFirstInstall() && !mNoPages) {
            //用户第一次安装时，在获取广告页中去跳转

        } else {
            startAndFinish();
        }

    }

    /**
     * 进入新页面，并且关闭此页面
     */
    private void startAndFinish() {

        // 防止开启的 Activity 出现多次
        if (mIsStartAndFinish) {
            return;
        }
        // 判断是否有登录
        if (!SettingUtils.isLogin()) {
            // 跳转到登录界面
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            // 跳转到首页界面
            startActivity(new Intent(this, MainActivity.class));
        }
        // Both branches finish this activity, so it never stays under the next screen.
        finish();
        mIsStartAndFinish = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 这里的 requestCode 是跳过权限设置页传过来的
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Returning from the permission settings screen asks again. A renewed failure goes
            // back through the same fail callback.
            doPermission();
            return;
        }
    }

    //轮播图数据
    private void loadImage() {
        // Requests the images with argument 2. The response ends either in pages on the pager or
        // in goOnWithoutPages.
        RetrofitClient.getInstance(this).createBaseApi()
                .index(2,new BaseObserver<BaseResponse<List<ImageBean>>>(this) {
                    @Override
                    protected void successful(BaseResponse<List<ImageBean>> data) {

                        // Only a code of 1 with a non-null, non-empty list builds pages. Any other
                        // response leaves the adapter unset, which onNext treats as having no
                        // pages.
                        if (data.getCode() == 1) {
                            final List<ImageBean> imageBeanList = data.getData();

                            if (imageBeanList != null && imageBeanList.size() > 0) {
                                viewList = new ArrayList<>();
                                int length = imageBeanList.size();
                                // Example: 3 images give two splash_all pages for images 0 and 1,
                                // then a splash_3 page for image 2. Only that last page has the
                                // iv3 button that calls startAndFinish. A single image gets just
                                // the button page.
                                if (length == 1) {
                                    View view = LayoutInflater.from(activity).
                                            inflate(R.layout.splash_3, null, false);
                                    view.findViewById(R.id.iv3)
                                            .setOnClickListener(v -> startAndFinish());
                                    ImageView imageView = view.findViewById(R.id.imageView);
                                    GlideLoadUtils.getInstance().loadCommon(activity, imageBeanList.get(0).getUrl(), imageView);
                                    viewList.add(view);
                                } else {

                                    for (int i = 0; i < length - 1; i++) {
                                        View view = LayoutInflater.from(activity).
                                                inflate(R.layout.splash_all, null, false);
                                        ImageView imageView = view.findViewById(R.id.imageView);
                                        GlideLoadUtils.getInstance().loadCommon(activity, imageBeanList.get(i).getUrl(), imageView);
                                        viewList.add(view);
                                    }

                                    View view = LayoutInflater.from(activity).
                                            inflate(R.layout.splash_3, null, false);
                                    view.findViewById(R.id.iv3)
                                            .setOnClickListener(v -> startAndFinish());
                                    ImageView imageView = view.findViewById(R.id.imageView);
                                    GlideLoadUtils.getInstance().loadCommon(activity, imageBeanList.get(length - 1).getUrl(), imageView);
                                    viewList.add(view);
                                }

                                // Set only after viewList is filled, because getCount reads its
                                // size.
                                mVp.setAdapter(new MyAdapter());
                            }
                        }
                    }

                    @Override
                    protected void onNext() {
                        // If no adapter is on the pager at this call, no pages were built. The
                        // flow then goes on as it does after an error.
                        if (mVp.getAdapter() == null) {
                            goOnWithoutPages();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first. Then the splash goes on without
                        // pages, so a failed request still leads to the next screen once the user
                        // has agreed.
                        super.onError(e);
                        goOnWithoutPages();
                    }

                    @Override
                    protected void showDialog() {
                        
                    }

                    @Override
                    protected void hideDialog() {
                        
                    }
                });

    }


    /**
     * Without pages the first install goes on once the user has agreed; before that the agree
     * button's doSkip goes on.
     */
    private void goOnWithoutPages() {
        mNoPages = true;
        // Skipped while this activity is already finishing, for example after doSkip left at once
        // on a later start.
        if (SettingUtils.isAgreeProtect() && !isFinishing()) {
            startAndFinish();
        }
    }

    /**
     * Serves the prebuilt views in viewList. Each view is its own key object, so isViewFromObject
     * compares by identity and destroyItem only removes the view from the pager.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
