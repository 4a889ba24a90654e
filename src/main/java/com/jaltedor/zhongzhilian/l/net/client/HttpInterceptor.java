/*
 * Provides an OkHttp logging interceptor whose logger URL-decodes each log line as UTF-8 before
 * writing it to the Android error log.
 */
package com.jaltedor.zhongzhilian.l.net.client;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpInterceptor {
  public HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
    @Override
    public void log(String message) {
      try {
        Log.e("OKHttp-->",URLDecoder.decode(message, "utf-8"));
      }catch(UnsupportedEncodingException | IllegalArgumentException ex){
        ex.printStackTrace();
        Log.e("OKHttp-->",message);
      }

    }
  });
}
