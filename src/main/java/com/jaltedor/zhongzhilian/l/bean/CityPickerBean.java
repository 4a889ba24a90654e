package com.jaltedor.zhongzhilian.l.bean;

import java.util.List;

/**
 * The content of city.json: {"data": {"areas": [...]}}.
 */
public class CityPickerBean {
    /**
     * Field names follow the JSON nesting: data, then areas.
     */
    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;
    }
}
