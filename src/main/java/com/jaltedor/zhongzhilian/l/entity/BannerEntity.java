/*
 * Holds a list of Banner items, each with an image string and a url.
 */
package com.jaltedor.zhongzhilian.l.entity;

import java.util.ArrayList;

public class BannerEntity {

    public ArrayList<Banner> list;

    public class Banner {
        public String banner_image;
        public String url;
    }
}
