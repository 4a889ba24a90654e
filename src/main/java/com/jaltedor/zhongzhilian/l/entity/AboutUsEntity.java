/*
 * Plain data holder with two public string fields, id and version.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class AboutUsEntity {

    public String id;
    public String version;
}
