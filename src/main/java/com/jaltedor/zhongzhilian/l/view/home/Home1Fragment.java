package com.jaltedor.zhongzhilian.l.view.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.hyphenate.chat.EMClient;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.bean.City;
import com.jaltedor.zhongzhilian.l.definterface.RequestPermissionResult;
import com.jaltedor.zhongzhilian.l.dialog.AdvDialog;
import com.jaltedor.zhongzhilian.l.entity.BannerEntity;
import com.jaltedor.zhongzhilian.l.entity.HomeEntity;
import com.jaltedor.zhongzhilian.l.entity.HxEntity;
import com.jaltedor.zhongzhilian.l.entity.OrderSingleMessageEntity;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;
import com.jaltedor.zhongzhilian.l.event.ShowUnReadEvent;
import com.jaltedor.zhongzhilian.l.helper.PermissionHelper;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.LocationUtils;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.view.MainActivity;
import com.jaltedor.zhongzhilian.l.view.message.MessageNewActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页1
 */
public class Home1Fragment extends BaseFragment {
    /**
     * Request code for the system location settings screen and the permission settings screen.
     * onActivityResult retries location for it whatever the result code is.
     */
    private static final int REQUEST_LOCATION_SETTING = 5;
    /**
     * Request code for ChooseCityActivity. Only a RESULT_OK reply with this code is read as a
     * chosen city.
     */
    private static final int REQUEST_LOCATE_CHOOSE = 7;

    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.cl_map)
    ConstraintLayout mClMap;
    @BindView(R.id.cl_bottom)
    ConstraintLayout mClBottom;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_location)
    TextView mTvCompanyLocation;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_down)
    ImageView mIvDown;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_red_point)
    TextView mTvRedPoint;

    private AMapLocationClient mLocationClient;
    private LocationResultEvent mLocationResultEvent;

    private String mToken;
    private HomeWeekRankFragment mWeekRankFragment;
    private HomeMonthRankFragment mMonthRankFragment;
    private AdvDialog mAdvDialog;

    /**
     * Bottom sheet heights in pixels, computed once from the screen size in initCoordinate. The
     * min height is the peek height, and the map height is derived from it.
     */
    private int mMinBottomHeight;
    private int mMaxBottomHeight;

    /**
     * Pages are held here so getItem always returns the same instances. getHomeData calls setData
     * on those same objects.
     */
    private List<Fragment> mDatas = new ArrayList<>();
    private String[] titleArr = new String[]{"周排行", "月排行"};

    public Home1Fragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {

        // A token passed in arguments takes precedence. When it is absent or empty, the requests
        // fall back to the "token" value in SPUtils.
        if (getArguments() != null){
            mToken = getArguments().getString("token");
        }

        //创建地图
        mMapView.onCreate(savedInstanceState);

        //显示当前位置
        mMapView.getMap().setMyLocationEnabled(true);

        //初始化视图
        initCoordinate();

        //开启定位
        locationInit();

        //底部tab
        initTab();

        //订阅
        addDisposable(RxBus.getDefault().toObservable(ShowUnReadEvent.class)
                .subscribe(new Consumer<ShowUnReadEvent>() {
                    @Override
                    public void accept(ShowUnReadEvent showUnReadEvent) throws Exception {
                        mTvRedPoint.setVisibility(showUnReadEvent.isUnread ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    /**
     * Sizes the bottom sheet and the map from the screen. Example at 1080x1920 px, density 3:
     * dp2px(20)=60, (1080-60)/6.5=156, dp2px(5)=15, 1020/10=102, 1920*0.0835=160. That gives
     * max=156+15+102+160*5=1073 and min=156+15+102+160*3=753.
     */
    private void initCoordinate() {
        int itemVerSpace = Float.valueOf((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20)) / 6.5f).intValue();
        int itemVerText = SizeUtils.dp2px(5);
        int itemVerStat = Float.valueOf((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20)) / 10f).intValue();
        int unitHeight = Float.valueOf(ScreenUtils.getScreenHeight() * 0.0835f).intValue();

        mMaxBottomHeight = itemVerSpace + itemVerText + itemVerStat + unitHeight * 5;
        mMinBottomHeight = itemVerSpace + itemVerText + itemVerStat + unitHeight * 3;

        //获取behavior
        CoordinatorLayout.LayoutParams clLp = (CoordinatorLayout.LayoutParams) mClBottom.getLayoutParams();
        CoordinatorLayout.Behavior behavior = clLp.getBehavior();

        // Any other behavior, or none at all, leaves the sheet unsized. The map height is still
        // set below.
        if(null != behavior && behavior instanceof BottomSheetBehavior){

            final BottomSheetBehavior bb = (BottomSheetBehavior) behavior;

            //设置底部高度
            bb.setPeekHeight(mMinBottomHeight);
            //设置状态
            bb.setState(BottomSheetBehavior.STATE_SETTLING);
            //设置BottomSheet回调
            bb.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
                    //设置最大高度
                    if (bottomSheet.getHeight() > mMaxBottomHeight) {
                        lp.height = mMaxBottomHeight;
                        bottomSheet.setLayoutParams(lp);
                        bb.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }

        //设置地图高度
        ViewGroup.LayoutParams mapViewLp = mMapView.getLayoutParams();
        // The map fills what the sheet's peek height leaves. With the example above and a 72 px
        // status bar: 1920-72-108-753-150 = 837 px.
        mapViewLp.height = ScreenUtils.getScreenHeight()
                - BarUtils.getStatusBarHeight()
                - ScreenUtils.getAppScreenWidth() / 10
                - mMinBottomHeight
                - SizeUtils.dp2px(50);
        mMapView.setLayoutParams(mapViewLp);
    }

    /**
     * 地图定位
     */
    private void locationInit() {
        // The initial zoom. The scale label only updates when a camera change finishes.
        mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(14.0f));
        //设置定位蓝点的类型
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        //显示定位蓝点
        myLocationStyle.showMyLocation(true);
        //定位的时间间隔
        myLocationStyle.interval(2000);
        mMapView.getMap().setMyLocationStyle(myLocationStyle);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        mMapView.getMap().getUiSettings().setLogoBottomMargin(-50);

        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The whole part of the zoom picks the scale entry, so zoom must stay within 0..20
                // to index the 21-entry table. Example: zoom 14.7 -> level[14]=500 -> "500米".
                String distanceStr = formatDistance(level[(int) (cameraPosition.zoom)]);
                mTvSize.setText(distanceStr);
            }
        });

        startLocation();
    }

    /**
     * Scale distances in metres, indexed by the integer zoom level from 0 upward.
     */
    private final int[] level = {10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};

    /**
     * Uses integer division for kilometres, so values are truncated. Examples: 999 -> "999米", 2000
     * -> "2千米", 1500 would give "1千米".
     */
    public static String formatDistance(int distance) {
        if (distance < 1000) {
            return distance + "米";
        } else {
            return (distance / 1000) + "千米";
        }
    }

    /**
     * Location only starts once permission is granted and the device location service is on.
     * Otherwise the user is sent to settings, and onActivityResult calls this method again.
     */
    private void startLocation() {
        doRequestPermissions(new RequestPermissionResult() {
            @Override
            public void success() {
                //判断手机定位服务是否开启
                boolean enable = LocationUtils.isLocServiceEnable(getActivity());
                if (enable) {
                    //初始化AMapLocationClient，并且绑定监听
                    mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
                    mLocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation location) {
                            // An error code of 0 means a valid fix. Only then is
                            // mLocationResultEvent replaced and home data requested.
                            if (location.getErrorCode() == 0) {
                                String city = location.getCity();
                                // Strips "市" so the label shows the short city name. The stored
                                // event keeps the stripped name too.
                                if(city.contains("市")){
                                    city = city.replace("市", "");
                                }
                                mTvLocation.setText(city);
                                mLocationResultEvent = new LocationResultEvent(city, location.getLongitude(), location.getLatitude());
                                //当前位置
                                locateCurrentPosition(location.getLongitude(), location.getLatitude());
                                //获取首页数据
                                getHomeData();
                                RxBus.getDefault().post(mLocationResultEvent);
                            } else {
                                // On failure the label shows a default city and listeners get an
                                // empty event. mLocationResultEvent keeps its previous value,
                                // which is null on the first attempt.
                                mTvLocation.setText("北京");
                                RxBus.getDefault().post(new LocationResultEvent());
                            }
                            // The client is set up for a single fix, so it is shut down after the
                            // first result, whether it succeeded or failed.
                            if (null != mLocationClient) {
                                mLocationClient.stopLocation();
                                mLocationClient.onDestroy();
                            }

                            ((MainActivity) getActivity()).setLocationResult(mLocationResultEvent);
                        }
                    });
                    AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
                    //获取一次定位结果
                    locationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                    // Asks for exactly one result. The listener above relies on this to tear the
                    // client down.
                    locationClientOption.setOnceLocation(true);
                    //设置定位参数
                    mLocationClient.setLocationOption(locationClientOption);
                    mLocationClient.startLocation();
                } else {
                    tip("提示", "手机定位服务未开启，无法获取到您的准确位置信息，是否前往开启?", "取消", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != mLocationClient) {
                                mLocationClient.startLocation();
                            }
                        }
                    }, "设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //进入手机设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_LOCATION_SETTING);
                        }
                    });
                }
            }

            @Override
            public void fail() {
                tipGoSetting(getActivity(), REQUEST_LOCATION_SETTING);
            }
        }, PermissionHelper.getLocationPermission());
    }

    private void initTab() {
        mWeekRankFragment = new HomeWeekRankFragment();
        mDatas.add(mWeekRankFragment);
        mMonthRankFragment = new HomeMonthRankFragment();
        mDatas.add(mMonthRankFragment);
        // With two pages, a limit of 2 keeps both rank fragments alive. This lets setData reach
        // them even while they are off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles beyond titleArr come back as an empty string.
                if (position < titleArr.length) {
                    return titleArr[position];
                }
                return "";
            }
        });
        mTabLayout.setViewPager(mViewPager, titleArr);
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // There is no coordinate until a location fix, a chosen city, or a geocode result has set
        // the event.
        if (null == mLocationResultEvent) {
            return;
        }

        String token = "";
        if (TextUtils.isEmpty(mToken)) {
            token = SPUtils.getInstance().getString("token");
        } else {
            token = mToken;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // The server receives the coordinate as "longitude,latitude", in that order.
        paramMap.put("coordinate", mLocationResultEvent.longitude + "," + mLocationResultEvent.latitude);

        RetrofitClient.getInstance(getActivity())
                .createBaseApi()
                .getHomeData(paramMap, new BaseObserver<BaseResponse<HomeEntity>>(getActivity()) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<HomeEntity> data) {
                        HomeEntity homeEntity = data.getData();
                        if (homeEntity == null) {
                            return;
                        }

                        // A reload replaces the order markers; the my-location dot stays.
                        mMapView.getMap().clear(true);
                        addMapLayers(homeEntity.order_list);
                        mTvCompanyName.setText(TextUtils.isEmpty(homeEntity.pois_address) ? "暂无数据" : homeEntity.pois_address);
                        mTvCompanyLocation.setText(!TextUtils.isEmpty(homeEntity.formatted_address) ? homeEntity.formatted_address : "暂无数据");
                        mWeekRankFragment.setData(homeEntity.weekData);
                        mMonthRankFragment.setData(homeEntity.monthData);
                    }
                });
    }

    /**
     * Returns early on a null or empty list, and when the map or marker icon is unavailable. In
     * those cases the map is left as cleared.
     */
    private void addMapLayers(ArrayList<HomeEntity.OrderEntity> dist) {
        if (dist == null) {
            return;
        }
        if (dist.size() == 0) {
            return;
        }

        AMap aMap = mMapView.getMap();
        if (aMap == null) {
            return;
        }

        // One descriptor is decoded once and shared by every marker.
        BitmapDescriptor mIconMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_mark));
        if (mIconMarker == null) {
            return;
        }

        for (HomeEntity.OrderEntity orderEntity : dist) {
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(orderEntity.lat, orderEntity.lng))
                    .icon(mIconMarker)
                    .draggable(false));
        }
    }

    @Override
    protected void onLazyLoad() {
        //获取订单消息
        getOrderMessageData();
    }

    /**
     * 获取广告图
     */
    private void getAdvData() {
        String token = "";
        if (TextUtils.isEmpty(mToken)) {
            token = SPUtils.getInstance().getString("token");
        } else {
            token = mToken;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);

        RetrofitClient.getInstance(getActivity())
                .createBaseApi()
                .getAdvData(paramMap, new BaseObserver<BaseResponse<BannerEntity>>(getActivity()) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<BannerEntity> data) {
                        BannerEntity bannerEntity = data.getData();
                        if (bannerEntity == null) {
                            return;
                        }

                        if (bannerEntity.list == null) {
                            return;
                        }
                        if (bannerEntity.list.size() == 0) {
                            return;
                        }

                        // Only the first banner is shown.
                        BannerEntity.Banner banner = bannerEntity.list.get(0);
                        showAdvDialog(banner.banner_image, banner.url);
                    }
                });
    }

    /**
     * 获取用户的环信帐号和密码
     */
    private void getHuanXinData() {
        String token = "";
        if (TextUtils.isEmpty(mToken)) {
            token = SPUtils.getInstance().getString("token");
        } else {
            token = mToken;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);

        RetrofitClient.getInstance(getActivity())
                .createBaseApi()
                .getHuanXinData(paramMap, new BaseObserver<BaseResponse<HxEntity>>(getActivity()) {
                    @Override
                    protected void showDialog() {
                        showLoading();
                    }

                    @Override
                    protected void hideDialog() {
                        dismissLoading();
                    }

                    @Override
                    protected void successful(BaseResponse<HxEntity> data) {
                        HxEntity hxEntity = data.getData();
                        if (hxEntity == null) {
                            return;
                        }

                        // Stores the chat account under fixed SPUtils keys so other screens can
                        // read them.
                        SPUtils.getInstance().put("huanxin_uuid", hxEntity.uuid);
                        SPUtils.getInstance().put("huanxin_account", hxEntity.account);
                        SPUtils.getInstance().put("huanxin_psw", hxEntity.pass);
                    }
                });
    }

    public void refresh() {
        getOrderMessageData();
    }

    private void getOrderMessageData() {
        // Unlike the other requests, this one reads the token only from SPUtils and ignores the
        // argument token.
        String token = SPUtils.getInstance().getString("token");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("page", "1");
        // Only the first page of up to 20 messages of every type is requested. Just the count
        // field is used.
        paramMap.put("limit", "20");
        paramMap.put("type", "all");

        RetrofitClient.getInstance(getContext())
                .createBaseApi()
                .getSingleOrderMessage(paramMap, new BaseObserver<BaseResponse<OrderSingleMessageEntity>>(getContext()) {
                    @Override
                    protected void showDialog() {

                    }

                    @Override
                    protected void hideDialog() {

                    }

                    @Override
                    protected void successful(BaseResponse<OrderSingleMessageEntity> data) {
                        OrderSingleMessageEntity entity = data.getData();
                        if (entity == null) {
                            return;
                        }

                        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();

                        // The red point stays hidden only when the server count is exactly the
                        // string "0" and the chat client reports no unread messages. A null or any
                        // other count string shows it.
                        if (TextUtils.equals(entity.count, "0") && count == 0) {
                            RxBus.getDefault().post(new ShowUnReadEvent(false));
                            Home1Fragment.this.mTvRedPoint.setVisibility(View.INVISIBLE);
                        } else {
                            RxBus.getDefault().post(new ShowUnReadEvent(true));
                            Home1Fragment.this.mTvRedPoint.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_location, R.id.iv_down, R.id.tv_take_order, R.id.iv_message, R.id.tv_red_point, R.id.iv_focus, R
            .id.tv_invite, R.id.cl_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
            case R.id.iv_down:
                startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), REQUEST_LOCATE_CHOOSE);
                break;
            case R.id.iv_message:
            case R.id.tv_red_point:
                startActivity(new Intent(getActivity(), MessageNewActivity.class));
                // Opening the message screen clears the badge here and everywhere else that
                // listens for ShowUnReadEvent.
                RxBus.getDefault().post(new ShowUnReadEvent(false));
                Home1Fragment.this.mTvRedPoint.setVisibility(View.GONE);
                break;
            case R.id.tv_take_order:         //立即接单
                FragmentActivity activity = getActivity();
                // Switching pages only works when the host is MainActivity. Any other host ignores
                // the tap.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setCurrentPage(1);
                }
                break;
            case R.id.iv_focus:       //重新定位
                // Recentres on the last stored position, which may come from a chosen city rather
                // than GPS. Does nothing if no position has been stored yet.
                if (null == mLocationResultEvent) {
                    return;
                }
                String city = mLocationResultEvent.city;
                if(city.contains("市")){
                    city = city.replace("市", "");
                }
                mTvLocation.setText(city);
                locateCurrentPosition(mLocationResultEvent.longitude, mLocationResultEvent.latitude);
                getHomeData();
                break;
            case R.id.tv_invite:
            case R.id.cl_invite:
                startActivity(new Intent(getActivity(), InviteFriendsNewActivity.class));
                break;
        }
    }

    /**
     * 使地图定位到当前位置
     *
     * @param lng:经度
     * @param lat:纬度
     */
    private void locateCurrentPosition(double lng, double lat) {
        //构造定位数据
        mMapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15, 0f, 30f)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view may not be bound yet or may already be gone, so each MapView lifecycle forward
        // is guarded.
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATE_CHOOSE) {
            if (data == null) {
                return;
            }

            City city = (City) data.getSerializableExtra("locate");
            // City assumes the reply carries a "locate" extra. An empty name clears the label and
            // skips geocoding.
            mTvLocation.setText(TextUtils.isEmpty(city.getName()) ? "" : city.getName());
            getLocationFromCityName(city.getName());
        }
        if (requestCode == REQUEST_LOCATION_SETTING) {
            // Runs after both the location service screen and the permission settings screen,
            // whether the user changed anything or not.
            startLocation();
        }
    }

    private void getLocationFromCityName(String name) {
        if(TextUtils.isEmpty(name)){
            return;
        }

        GeocodeSearch geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // 1000 is the geocoder's success code. Any other code leaves the current location
                // unchanged.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first geocode match is used. The event keeps the city name as
                        // chosen, without stripping "市".
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude();
                        double lon = address.getLatLonPoint().getLongitude();

                        mLocationResultEvent = new LocationResultEvent(name, lon, lat);
                        //当前位置
                        locateCurrentPosition(lon, lat);
                        //获取首页数据
                        getHomeData();
                    }
                }
            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(name, name);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 显示广告图
     */
    private void showAdvDialog(String imageUrl,String url) {
        // One dialog is created lazily and reused. Each call replaces its image and link before
        // showing it.
        if (mAdvDialog == null) {
            mAdvDialog = new AdvDialog(getContext());
        }

        mAdvDialog.init(imageUrl,url);
        mAdvDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        // Releases a location client that may still be waiting for a result when the fragment is
        // destroyed.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        if (mAdvDialog != null) {
            mAdvDialog.dismiss();
            mAdvDialog = null;
        }
    }
}
