package com.jaltedor.zhongzhilian.l.bean;

/**
 * A place found by the POI search: its coordinates, its name and its address.
 */
public class AddressBean {
    private double longitude;
    private double latitude;
    private String title;
    private String text;

    /**
     * Longitude comes before latitude; swapping the two arguments moves the point without any
     * error.
     */
    public AddressBean(double longitude, double latitude, String title, String text) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
