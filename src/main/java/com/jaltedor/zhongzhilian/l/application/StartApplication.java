package com.jaltedor.zhongzhilian.l.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The application: sets up the utilities the screens rely on, and crash reporting once the user
 * has agreed to the privacy terms.
 */
public class StartApplication extends Application {

    private static StartApplication instance;

    public static StartApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this application from here on; before onCreate it
        // returns null.
        instance = this;
        Utils.init(this);
        // Crash reporting is set up only if the privacy terms are already agreed when the process
        // starts.
        if (SettingUtils.isAgreeProtect()) {
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
            userStrategy.setAppChannel("release");
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, userStrategy);
        }
    }
}
