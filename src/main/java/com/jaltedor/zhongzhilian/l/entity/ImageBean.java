package com.jaltedor.zhongzhilian.l.entity;

/**
 * One start page image from startup/index.
 */
public class ImageBean {

    private String url;

    /**
     * Null when the start page reply carries no url for this image.
     */
    public String getUrl() {
        return url;
    }
}
