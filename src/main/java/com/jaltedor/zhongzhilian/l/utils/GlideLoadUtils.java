/*
 * Wraps Glide image loading behind a lazily created singleton. Each public method first checks
 * that the context is non-null and, when it is an Activity, neither finishing nor destroyed, and
 * returns silently otherwise. It then builds a request that center-crops, caches the decoded
 * resource on disk and, depending on the overload, sets error and placeholder drawables or a
 * rounded-corner or circular transform, before loading into the ImageView. Sources are either a
 * URL string or a drawable resource id.
 */
package com.jaltedor.zhongzhilian.l.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaltedor.zhongzhilian.l.glide.GlideCircleTransform;
import com.jaltedor.zhongzhilian.l.glide.GlideRoundTransform;

/**
 * 加载图片的工具类
 */

public class GlideLoadUtils {

    private String TAG = "ImageLoader";

    // 单例
    private static class GlideLoadUtilsHolder {
        /**
         * The holder class is initialized only when getInstance first reads this field, so the
         * instance is created on first use, and JVM class initialization ensures it is created
         * once even if several threads call getInstance together.
         */
        private final static GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * 图片加载的一些选项
     * url ：图片地址
     * errId ： int值，出错时显示的图片id
     * defId ： int值，加载时默认显示的图片id
     * iv : ImageView，被加载的imageview
     */
    public void loadCommon(Context context, String url, int errId, int defId, ImageView iv) {
        if (contextIsNull(context)) {
            return;
        }
        // Glide.with throws when given a destroyed Activity, which is why contextIsNull has to run
        // before this call.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(errId)
                        .placeholder(defId)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(iv);
    }
    /**
     * Same options as the overload above, but the source is a drawable resource id; the compiler
     * picks this overload when an int is passed as the url.
     */
    public void loadCommon(Context context, int url, int errId, int defId, ImageView iv) {
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(errId)
                        .placeholder(defId)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(iv);
    }

    /**
     * Unlike the first overload, no drawable is supplied for the loading or failure states.
     */
    public void loadCommon(Context context, String url, ImageView iv) {
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(iv);
    }

    public void loadCommon(Context context, int resId, ImageView iv) {
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(iv);
    }


    /**
     * 加载圆角图片
     */

    public void loadGlideRound(Context context, String url, ImageView iv, int radius) {
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform(radius))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv);
    }

    /**
     * 加载圆形图片
     */

    public void loadGlideCircle(Context context, String url, ImageView iv) {
        // Same as the URL rounded load, but the circle transform is built with the context and
        // there is no radius argument.
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideCircleTransform(context))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv);
    }

    /**
     * 图片加载的一些选项
     * url ：图片地址
     * errId ： int值，出错时显示的图片id
     * defId ： int值，加载时默认显示的图片id
     * iv : ImageView，被加载的imageview
     * radius ：圆角大小
     */
    public void loadGlideRound(Context context, String url, int errId, int defId, ImageView iv, int radius) {
        // Rounded-corner load that also sets the error and placeholder drawables, as in the first
        // loadCommon overload.
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(errId)
                        .placeholder(defId)
                        .centerCrop()
                        .transform(new GlideRoundTransform(radius))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv);
    }


    /**
     * Rounded-corner load from a drawable resource id, with no error or placeholder drawable.
     */
    public void loadGlideRound(Context context, int resId, ImageView iv, int radius) {
        if (contextIsNull(context)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform(radius))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv);
    }



    /**
     * 判断传入的上下文对象是否已经释放
     */
    private boolean contextIsNull(Context context) {
        // A null context, or an Activity that is finishing or destroyed, counts as released; any
        // other context, such as an application context, passes.
        if (null == context) {
            return true;
        }
        if (context instanceof Activity) {
            if (isDestroy((Activity) context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Activity是否Destroy
     *
     * @return true:已销毁
     */
    private static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices only
        // isFinishing is checked; short-circuit evaluation keeps the call from running there.
        if (mActivity == null ||
                mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
