/*
 * Maps request failures to a ResponeThrowable carrying a numeric code and a Chinese message for
 * the user. HTTP errors keep their status code, and parse, connection and timeout failures get the
 * codes in ERROR. Anything else stays UNKNOWN.
 */
package com.jaltedor.zhongzhilian.l.net.client;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into a ResponeThrowable with a code and a message to show.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // An already wrapped error is returned as it is, so handling it twice changes nothing.
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        // Starts as UNKNOWN with the cause's own message; the branches below overwrite the code
        // and message.
        ResponeThrowable ex = new ResponeThrowable(e, ERROR.UNKNOWN);
        if (e instanceof HttpException) {
            // The HTTP status becomes the code, e.g. a 404 reply gives code 404.
            ex.code = ((HttpException) e).code();
            ex.message = "网络错误";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex.code = ERROR.PARSE_ERROR;
            ex.message = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex.code = ERROR.NETWORK_ERROR;
            ex.message = "连接失败";
        } else if (e instanceof SocketTimeoutException) {
            ex.code = ERROR.TIMEOUT_ERROR;
            ex.message = "连接超时";
        } else {
            // The code stays UNKNOWN (1000).
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ERROR {
        /**
         * These codes start at 1000, above the HTTP status range, so they don't clash with codes
         * taken from HttpException.
         */
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int TIMEOUT_ERROR = 1003;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * A public field separate from Throwable's own message; handleException overwrites it with
         * the text to show.
         */
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            this.message = throwable.getMessage();
        }

        public ResponeThrowable(String message, int code) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
