/*
 * Builds ACTION_SEND intents for text or a JPEG picture, pins each to one of two WeChat share
 * activities, and starts them through the system chooser. The four public methods differ only in
 * payload and target screen. textIntent or imageIntent makes the intent, and share sets the target
 * and launches it.
 */
package com.jaltedor.zhongzhilian.l.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares text or a picture through the system share intent, aimed at WeChat's share screens (a
 * friend or Moments). It goes through the system chooser, which also covers a phone without WeChat.
 */
public class ShareUtils {
    /**
     * WeChat's package name; with one of the two activity names below, it forms the explicit
     * component.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static void shareToWXWithTxt(Context context, String text, String title) {
        share(context, textIntent(text, title), WECHAT_FRIEND, title);
    }

    public static void shareToPYQWithTxt(Context context, String text, String title) {
        share(context, textIntent(text, title), WECHAT_MOMENTS, title);
    }

    public static void shareToWXWithImg(Context context, Bitmap bitmap, String title) {
        share(context, imageIntent(context, bitmap, title), WECHAT_FRIEND, title);
    }

    public static void shareToPYQWithImg(Context context, Bitmap bitmap, String title) {
        share(context, imageIntent(context, bitmap, title), WECHAT_MOMENTS, title);
    }

    private static Intent textIntent(String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * The picture is written to the app's cache and handed over through the app's FileProvider, so
     * the receiving app can read it.
     */
    private static Intent imageIntent(Context context, Bitmap bitmap, String title) {
        // A new time-stamped file is written for each share, so earlier shared pictures are not
        // overwritten.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", with the cache folder among its paths; otherwise getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void share(Context context, Intent intent, String screen, String title) {
        // The explicit component sends the intent straight to the chosen WeChat screen rather than
        // to any app that accepts ACTION_SEND.
        intent.setComponent(new ComponentName(WECHAT, screen));
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
