package com.jaltedor.zhongzhilian.l.bean;

import java.util.List;

/**
 * A province of province.json with its cities ("city").
 */
public class ProvinceBean {
    /**
     * There is no name field, so a province's own name is not kept here.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }
}
