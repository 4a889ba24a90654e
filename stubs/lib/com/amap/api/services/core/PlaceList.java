// Stand-in data for AMap's place data (com.amap.api.services): AMap's web service can't be had here,
// so the location, geocoder and POI search stand-ins all look places up in this small table of real
// places (coordinates in AMap's GCJ-02 system). Not a class of the AMap SDK.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlaceList {

    public static final class Place {
        public final String name;
        /** Full formatted address, province first, as AMap formats it. */
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String province, String city, String district,
              String adcode, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The first entry of each city stands for the city centre when a city name is geocoded. */
    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("天安门广场", "北京市东城区东长安街天安门广场", "北京市", "北京市", "东城区", "110101", 39.903179, 116.397755),
            new Place("中国国家博物馆", "北京市东城区东长安街16号", "北京市", "北京市", "东城区", "110101", 39.905113, 116.401427),
            new Place("人民大会堂", "北京市西城区西长安街人民大会堂", "北京市", "北京市", "西城区", "110102", 39.903158, 116.393553),
            new Place("北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", "丰台区", "110106", 39.894870, 116.322056),
            new Place("中关村", "北京市海淀区中关村大街", "北京市", "北京市", "海淀区", "110108", 39.983410, 116.316040),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", "黄浦区", "310101", 31.240018, 121.490317),
            new Place("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", "310115", 31.239703, 121.499718),
            new Place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", "310112", 31.194062, 121.320200),
            new Place("天津站", "天津市河北区新纬路1号", "天津市", "天津市", "河北区", "120105", 39.136300, 117.210800),
            new Place("解放碑", "重庆市渝中区民族路解放碑", "重庆市", "重庆市", "渝中区", "500103", 29.557220, 106.577060),
            new Place("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", "440105", 23.106414, 113.324553),
            new Place("深圳市民中心", "广东省深圳市福田区福中三路市民中心", "广东省", "深圳市", "福田区", "440304", 22.543527, 114.059560),
            new Place("深圳北站", "广东省深圳市龙华区致远中路28号", "广东省", "深圳市", "龙华区", "440309", 22.609725, 114.029113),
            new Place("佛山祖庙", "广东省佛山市禅城区祖庙路21号", "广东省", "佛山市", "禅城区", "440604", 23.032863, 113.111691),
            new Place("西湖", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", "西湖区", "330106", 30.245853, 120.143290),
            new Place("杭州东站", "浙江省杭州市上城区天城路1号", "浙江省", "杭州市", "上城区", "330102", 30.290851, 120.212600),
            new Place("新街口", "江苏省南京市秦淮区中山南路新街口", "江苏省", "南京市", "秦淮区", "320104", 32.041400, 118.784300),
            new Place("拙政园", "江苏省苏州市姑苏区东北街178号", "江苏省", "苏州市", "姑苏区", "320508", 31.321736, 120.628083),
            new Place("天府广场", "四川省成都市青羊区人民南路一段天府广场", "四川省", "成都市", "青羊区", "510105", 30.657420, 104.065840),
            new Place("黄鹤楼", "湖北省武汉市武昌区蛇山西山坡特1号", "湖北省", "武汉市", "武昌区", "420106", 30.544516, 114.302391),
            new Place("西安钟楼", "陕西省西安市碑林区东大街钟楼", "陕西省", "西安市", "碑林区", "610103", 34.260963, 108.947025),
            new Place("五一广场", "湖南省长沙市芙蓉区五一大道五一广场", "湖南省", "长沙市", "芙蓉区", "430102", 28.195800, 112.977000),
            new Place("二七纪念塔", "河南省郑州市二七区二七广场", "河南省", "郑州市", "二七区", "410103", 34.753800, 113.665600),
            new Place("沈阳故宫", "辽宁省沈阳市沈河区沈阳路171号", "辽宁省", "沈阳市", "沈河区", "210103", 41.796500, 123.456600),
            new Place("中山广场", "辽宁省大连市中山区中山广场", "辽宁省", "大连市", "中山区", "210202", 38.921908, 121.643072),
            new Place("栈桥", "山东省青岛市市南区太平路12号", "山东省", "青岛市", "市南区", "370202", 36.062600, 120.318600)
    ));

    private PlaceList() {
    }

    /** The place closest to the given point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /**
     * The places of a city, named in Chinese with or without its suffix ("北京" or "北京市") or by
     * adcode. An empty city, or one with no place in the list, means the whole country, as AMap
     * searches nationwide when the city gives no result.
     */
    public static List<Place> inCity(String city) {
        List<Place> result = new ArrayList<>();
        if (city != null && !city.isEmpty()) {
            for (Place place : PLACES) {
                if (trim(place.city).equals(trim(city)) || place.adcode.equals(city)) {
                    result.add(place);
                }
            }
        }
        return result.isEmpty() ? PLACES : result;
    }

    /** A region name without its level suffix, e.g. "北京市" to "北京", "广东省" to "广东". */
    public static String trim(String name) {
        for (String suffix : new String[]{"自治区", "省", "市"}) {
            if (name.length() > suffix.length() + 1 && name.endsWith(suffix)) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
