/*
 * Shows a letter-indexed city list read from a bundled asset and returns the picked City to the
 * calling screen. initView builds the adapter, makes a city tap finish with RESULT_OK, makes the
 * locate tap start a fresh location request, and links the side letter bar to the list's scroll
 * position; it then loads the data and starts one locating pass. Each location result reaches the
 * adapter as a state code plus an optional city name, and the loading indicator shown when a
 * request starts is dismissed in the callback. The location client is the one piece of shared
 * state: startLocation replaces it and onDestroy releases the last one.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.bean.AreasBean;
import com.jaltedor.zhongzhilian.l.bean.City;
import com.jaltedor.zhongzhilian.l.bean.CityPickerBean;
import com.jaltedor.zhongzhilian.l.delegate.CityListAdapter;
import com.jaltedor.zhongzhilian.l.utils.GsonUtil;
import com.jaltedor.zhongzhilian.l.utils.ReadAssetsFileUtil;
import com.jaltedor.zhongzhilian.l.utils.pinyin.PinyinUtils;
import com.jaltedor.zhongzhilian.l.widget.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * 选择城市页面
 */
public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.listview_all_city)
    ListView mListView;
    @BindView(R.id.tv_letter_overlay)
    TextView mTvLetterOverlay;
    @BindView(R.id.letterBar)
    SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    //定位
    private AMapLocationClient mLocationClient;


    public ChooseCityActivity() {
        super(R.layout.actvity_choose_city);
    }

    @Override
    protected void initView() {
        // The adapter is created first because both getCityData and the location callback write
        // into it.
        mCityAdapter = new CityListAdapter(this);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city) {
                //假城市名
                if (TextUtils.equals(city.getName(), "#") || TextUtils.equals(city.getName(), "热")) {
                    return;
                }
                // The City goes into the result intent under the key "locate", so the caller reads
                // it from there in onActivityResult; putExtra only accepts it if City is
                // Serializable or Parcelable.
                Intent intent = new Intent();
                intent.putExtra("locate", city);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLocateClick() {
                // 111: 定位中
                mCityAdapter.updateLocateState(111, null);
                startLocation();
            }
        });
        mListView.setAdapter(mCityAdapter);

        mLetterBar.setOverlay(mTvLetterOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // getLetterPosition maps the touched letter to a row index, and setSelection
                // scrolls that row to the top of the list.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        // The city list loads synchronously from assets before locating starts, so the list is
        // filled whatever the location outcome.
        getCityData();

        startLocation();
    }

    private void startLocation() {
        // A new client is created on every locate tap; the one before it is stopped and destroyed
        // first, and the last one is kept in the field for onDestroy.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The indicator is dismissed on every result, success or failure, which pairs with
                // the showLoading at the end of startLocation.
                dismissLoading();
                // An error code of 0 means success. On failure the client is left here, and the
                // next locate or onDestroy stops it.
                if (location.getErrorCode() == 0) {
                    //解析定位结果
                    String city = location.getCity();
                    if (TextUtils.isEmpty(city)) {
                        // 666: 定位失败
                        mCityAdapter.updateLocateState(666, null);
                    } else {
                        if (city.contains("市")) {
                            // replace removes every 市 in the name, not only a trailing one: for
                            // example 北京市 becomes 北京.
                            city = city.replace("市", "");
                        }

                        // 888: 定位成功
                        mCityAdapter.updateLocateState(888, city);
                    }

                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                } else {
                    mCityAdapter.updateLocateState(666, null);
                }

            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // With a single fix requested, the listener is expected to fire once for each request.
        option.setOnceLocation(true);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();

        showLoading();
    }

    private void getCityData() {
        // city.json is parsed by Gson into two levels: top-level areas, each holding a list of
        // child areas, and both levels become City entries whose hot flag is is_hot == 1.
        String json = ReadAssetsFileUtil.getJson(ChooseCityActivity.this, "city.json");
        CityPickerBean cityPickerBean = GsonUtil.getBean(json, CityPickerBean.class);
        // The set drops entries that City's equals and hashCode treat as equal, so any repeats
        // across the two levels collapse to one.
        HashSet<City> cities = new HashSet<>();
        for (AreasBean areasBean : cityPickerBean.data.areas) {
            // Full-width spaces are stripped from area names before the pinyin is computed, so
            // padding in the asset does not affect sort order.
            String provinceName = areasBean.name.replace("　", "");
            City city = new City(areasBean.id, provinceName, PinyinUtils.getPinYin1(provinceName), areasBean.is_hot == 1);
            if (TextUtils.equals(provinceName, "重庆")) {
                // For these names a fixed pinyin replaces the converted value, which decides where
                // they sort and which letter they fall under.
                city.setPinyin("chongqin");
            }

            cities.add(city);

            for (AreasBean.ChildrenBeanX child : areasBean.children) {
                City childCity = new City(child.id, child.name, PinyinUtils.getPinYin1(child.name), child.is_hot == 1);
                if (TextUtils.equals(child.name, "长春")) {
                    childCity.setPinyin("changchun");
                }
                if (TextUtils.equals(child.name, "长沙")) {
                    childCity.setPinyin("changsha");
                }
                if (TextUtils.equals(child.name, "长治")) {
                    childCity.setPinyin("changzhi");
                }
                cities.add(childCity);
            }
        }
        ArrayList<City> list = new ArrayList<>(cities);
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City city, City t1) {
                // Plain String order: changchun sorts before changsha because, after the shared
                // prefix chang, 'c' comes before 's'.
                return city.getPinyin().compareTo(t1.getPinyin());
            }
        });
        mCityAdapter.setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last client created by startLocation, in case its request is still running
        // when the page closes.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
