/*
 * Holds two strings, url and path.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class FileUploadEntity {

    public String url;
    public String path;
}
