/*
 * OkHttp interceptor that decides caching by connectivity. Online, GET replies are rewritten to be
 * cacheable for 60 seconds. Offline, GET requests are told to use only the cache.
 */
package com.jaltedor.zhongzhilian.l.net.client;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves GET replies from the http cache while offline; online, replies may be cached for a minute.
 */
public class CaheInterceptor implements Interceptor {

    private Context context;

    public CaheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (NetworkUtils.isConnected()) {
            Response response = chain.proceed(request);
            // Non-GET replies pass through untouched.
            if (!"GET".equals(request.method())) {
                return response;
            }
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=60")
                    .build();
        }
        if ("GET".equals(request.method())) {
            // With FORCE_CACHE and no stored reply, OkHttp answers with a 504 instead of going to
            // the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
