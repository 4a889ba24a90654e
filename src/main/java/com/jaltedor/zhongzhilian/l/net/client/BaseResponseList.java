package com.jaltedor.zhongzhilian.l.net.client;

import java.util.List;

/**
 * The backend's reply whose data is a list.
 */
public class BaseResponseList<T> {

    /**
     * Gson fills these fields from the JSON; a missing code stays 0, which is read as an error.
     */
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
