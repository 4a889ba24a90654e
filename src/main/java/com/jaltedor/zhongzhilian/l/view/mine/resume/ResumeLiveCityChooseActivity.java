/*
 * Lets the user pick a home address and returns it to the caller as a "locate" string extra with
 * RESULT_OK. On start it takes one AMap location fix, shows the city and address, and runs a 1000
 * m POI search around that point. If the fix fails, it shows Beijing and geocodes that name to get
 * coordinates for the same nearby search. The user can also search by keyword, choose a city from
 * a province/city/area picker built from an asset JSON file, or run location again. The text in
 * mTvLocation is shared state: it is the city scope of every POI and geocode query and the prefix
 * of the returned address, while the delegate holds the result list and the selected row.
 */
package com.jaltedor.zhongzhilian.l.view.mine.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.bean.AddressBean;
import com.jaltedor.zhongzhilian.l.bean.JsonBean;
import com.jaltedor.zhongzhilian.l.delegate.ResumeLocateChooseDelegate;
import com.jaltedor.zhongzhilian.l.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择居住城市
 */
public class ResumeLiveCityChooseActivity extends BaseActivity {

    /**
     * Replaced on every doSearch call, so it holds only the most recent POI search.
     */
    private PoiSearch mSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    //地区选择器
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items. Entry i lists the city names of province i, and
     * options3Items.get(i).get(c) lists the areas of that city. A city with no areas gets a single
     * empty string.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Holds the AddressBean rows shown as search results and tracks which row is selected.
     */
    private ResumeLocateChooseDelegate mChooseDelegate;
    @BindView(R.id.tv_location)
    TextView mTvLocation;//当前定位
    @BindView(R.id.tv_locate)
    TextView mTvLocate;
    @BindView(R.id.tv_locate_again)
    TextView mTvLocateAgain;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    //高德定位
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象

    /**
     * The caller reads the "locate" extra from the result delivered for requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ResumeLiveCityChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    public ResumeLiveCityChooseActivity() {
        super(R.layout.activity_live_city_choose);
    }

    @Override
    protected void initView() {
        // The delegate must exist before any search callback arrives, because those callbacks
        // clear and refill it.
        mChooseDelegate = new ResumeLocateChooseDelegate(this);
        startLocation();
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Returning false leaves the key event to the EditText's default handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    // Passing 0, 0 with an empty box sends doSearch down its geocode branch
                    // instead of a POI query.
                    doSearch(mEtSearch.getText().toString().trim(), 0, 0);
                    KeyboardUtils.hideSoftInput(ResumeLiveCityChooseActivity.this);
                }
                return false;
            }

        });
        initJsonData();

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // A retry after a failed fix replaces that client, so it is stopped and destroyed first.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Closes the loading view opened in startLocation, whether the fix succeeded or
                // failed.
                dismissLoading();
                // An AMap error code of 0 means the fix succeeded.
                if (aMapLocation.getErrorCode() == 0) {
                    //获取城市名
                    String city = aMapLocation.getCity();
                    // A successful fix with no city name is shown like a failure. However, no
                    // Beijing fallback runs here, and the nearby search below still uses the fix's
                    // coordinates.
                    if (TextUtils.isEmpty(city)) {
                        mTvLocation.setText("北京");
                        mTvLocate.setText("定位失败");
                    } else {
                        // Strips the city suffix, for example "北京市" becomes "北京". replace removes
                        // every occurrence of the character, not only a trailing one.
                        if (city.contains("市")) {
                            city = city.replace("市", "");
                        }
                        mTvLocation.setText(city);
                        mTvLocate.setText(!TextUtils.isEmpty(aMapLocation.getAddress()) ? aMapLocation.getAddress() : "");
                    }
                    //停止
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                    //开始搜索
                    doSearch("", aMapLocation.getLongitude(), aMapLocation.getLatitude());
                } else {
                    // On failure, Beijing is geocoded so the result list is still filled with
                    // places near that city.
                    mTvLocation.setText("北京");
                    mTvLocate.setText("定位失败");
                    getLocationFromCityName("北京");
                }
                // Both branches re-enable the retry button that startLocation disabled.
                mTvLocateAgain.setText("重新定位");
                mTvLocateAgain.setEnabled(true);

            }
        });
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置只定位一次
        option.setOnceLocation(true);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
        // The loading view and the disabled retry button stay until the callback runs, so a second
        // start cannot overlap a pending one.
        showLoading();
        mTvLocateAgain.setText("定位中");
        mTvLocateAgain.setEnabled(false);
    }

    @OnClick({R.id.tv_location, R.id.iv_location, R.id.iv_search, R.id.tv_locate, R.id.tv_locate_again, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The city label and its icon both open the city picker.
            case R.id.tv_location:
            case R.id.iv_location://选择位置
                showChooseLocate();
                break;
            case R.id.iv_search://搜索
                doSearch(mEtSearch.getText().toString().trim(), 0, 0);
                break;
            case R.id.tv_locate:
                //定位信息
                String locateInfo = mTvLocate.getText().toString();
                // Only the exact failure text is rejected. After a fix with no address the label
                // is empty, and that empty string is still returned.
                if (TextUtils.equals("定位失败", locateInfo)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("locate", locateInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_locate_again://重新定位
                startLocation();
                break;
            case R.id.tv_next://下一步
                // The delegate returns -1 when no row has been selected.
                int chooseInt = mChooseDelegate.getCurrentChoosePosition();
                if (chooseInt == -1) {
                    ToastUtils.showShort("请选择地址");
                    return;
                }
                // The delegate's rows are the AddressBean items built in doSearch, so the cast
                // holds for any selected index.
                AddressBean addressBean = (AddressBean) mChooseDelegate.getData().get(chooseInt);
                // The result is the city text followed by the POI address, with no separator in
                // between.
                String name = mTvLocation.getText().toString() + addressBean.getText();
                Intent intent1 = new Intent();
                intent1.putExtra("locate", name);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    /**
     * 显示城市选择
     */
    private void showChooseLocate() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.e("sana", "1-----" + options1Items.get(options1).getPickerViewText());
                Log.e("sana", "2-----" + options2Items.get(options1).get(option2));
                Log.e("sana", "3-----" + options3Items.get(options1).get(option2).get(options3));
                // Only the city level is used; the province and area are only logged. The new city
                // becomes the scope of later queries, and geocoding it moves the nearby list to
                // that city.
                mTvLocation.setText(options2Items.get(options1).get(option2));
                //定位到该城市
                getLocationFromCityName(options2Items.get(options1).get(option2));
            }
        })
                .setTitleText("城市选择")
                .setCancelColor(Color.GRAY)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must be index-aligned for the cascade to work, which initJsonData
        // ensures.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Handles three cases. A keyword gives a keyword search limited to the mTvLocation city. An
     * empty keyword with coordinates gives a search within 1000 m of that point. An empty keyword
     * with 0, 0 runs no POI query; instead it geocodes the address label, which then calls back
     * here with coordinates.
     */
    private void doSearch(String searchKey, double longitude, double latitude) {
        //如果两个都为空
        if (TextUtils.isEmpty(searchKey) && longitude == 0 && latitude == 0) {
            // An empty address label makes getLocationFromCityName return at once, so the list
            // stays as it was.
            getLocationFromCityName(mTvLocate.getText().toString());
            return;
        }
        //构造Query
        PoiSearch.Query query = new PoiSearch.Query(searchKey, "", mTvLocation.getText().toString());
        mSearch = new PoiSearch(this, query);
        if (TextUtils.isEmpty(searchKey)) {
            // LatLonPoint takes latitude first; the radius is in metres.
            mSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        }
        mSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                dismissLoading();
                // 1000 is AMap's success code. For any other code, or a null result, the list is
                // left unchanged and no message is shown.
                if (rCode == 1000) {
                    if (poiResult != null) {
                        List<PoiItem> poiItems = poiResult.getPois();
                        ArrayList<AddressBean> mData = new ArrayList<>();
                        for (PoiItem poiItem : poiItems) {
                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            double longitude = latLonPoint.getLongitude();
                            double latitude = latLonPoint.getLatitude();
                            String title = poiItem.getTitle();
                            String address = poiItem.getSnippet();
                            mData.add(new AddressBean(longitude, latitude, title, address));
                        }
                        // searchKey is captured from the call that started this search, so the
                        // header matches that query.
                        mTvDesc.setText(TextUtils.isEmpty(searchKey) ? "附近地址" : "搜索结果");
                        // Clearing first makes each result set replace the previous one instead of
                        // adding to it.
                        mChooseDelegate.clearData();
                        mChooseDelegate.addList(mData);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        mSearch.searchPOIAsyn();
        showLoading();
    }

    /**
     * 初始化地区json
     */
    private void initJsonData() {//解析数据

        // Reads the province data file from the app's assets.
        String JsonData = new GetJsonDataUtil().getJson(this, "province_old.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        // For each province this adds one city list and one matching list of area lists, keeping
        // all three levels index-aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，使三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Converts each array element separately with Gson. On any exception, including invalid JSON
     * or a non-object element, it stops and returns the items parsed so far, so bad input gives an
     * empty or partial picker.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    //城市名字转经纬度
    private void getLocationFromCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        GeocodeSearch search = new GeocodeSearch(this);

        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only the first geocode match is used, and a failure code or an empty match list
                // ends the chain silently.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        //获取到经纬度（经纬度获取成功，去搜索）
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        // Feeds the coordinates back into doSearch, completing the chain from name
                        // to nearby POI list.
                        doSearch("", longitude, latitude);
                    }
                }
            }
        });
        // The name is geocoded within the city currently shown in mTvLocation.
        GeocodeQuery query = new GeocodeQuery(cityName, mTvLocation.getText().toString());
        search.getFromLocationNameAsyn(query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client if one exists; after a successful fix it has already been
        // stopped and destroyed once.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
