package com.jaltedor.zhongzhilian.l.bean;

import java.util.List;

/**
 * A city of province.json with its districts ("name", "area").
 */
public class CityBean {
    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    /**
     * The district names; the JSON key is "area", not "areaList".
     */
    public List<String> getAreaList() {
        return area;
    }
}
