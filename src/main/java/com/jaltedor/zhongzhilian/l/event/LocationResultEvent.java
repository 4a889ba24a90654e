/*
 * Serializable event holding a city name, longitude and latitude. The no-argument constructor
 * keeps the field initializers as defaults, while the three-argument constructor overwrites all
 * three.
 */
package com.jaltedor.zhongzhilian.l.event;

import java.io.Serializable;

/**
 * 定位结果事件
 */
public class LocationResultEvent implements Serializable {
    public String city = "北京";
    public double longitude = 116.2317;
    public double latitude = 39.5427;

    public LocationResultEvent(String city, double longitude, double latitude) {
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LocationResultEvent() {
    }

    @Override
    public String toString(){
        // Builds text such as LocationResultEvent{city='X', longitude=1.0, latitude=2.0}.
        return new StringBuilder().append("LocationResultEvent").append("{")
                .append("city='").append(this.city).append("'")
                .append(", longitude=").append(this.longitude)
                .append(", latitude=").append(this.latitude)
                .append("}")
                .toString();
    }
}
