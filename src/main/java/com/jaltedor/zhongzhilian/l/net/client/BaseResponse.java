package com.jaltedor.zhongzhilian.l.net.client;

/**
 * The backend's reply: code 1 ok, 0 error with msg, 401 not logged in; data holds the payload.
 */
public class BaseResponse<T> {

    /**
     * Gson fills these fields from the JSON; a missing code stays 0, which is read as an error.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
