/*
 * Supplies a province to a picker: getPickerViewText shows its name, and getCityList gives its
 * cities, each with its district names.
 */
package com.jaltedor.zhongzhilian.l.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province_old.json with its cities, each city with its districts.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A nested type, separate from the top-level CityBean of the same name; its district list is
     * read through getArea, not getAreaList.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
