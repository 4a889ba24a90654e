/*
 * Shows one paged list of orders fetched from the server, with a query built from this fragment's
 * filter state, and lets the user narrow the list through four dropdown popups. Pull-to-refresh,
 * the lazy first load, a RefreshOrderListEvent and each popup confirm all lead to a new request.
 * Load-more moves to the next page before it sends the same request. The popups share one cover
 * view and the mPop field, so opening one closes whichever was shown last, and a tap on the cover
 * closes it. Location comes from the arguments, the event bus or the two public update methods,
 * and the search text and city label are read from an OrderFragment parent when there is one.
 */
package com.jaltedor.zhongzhilian.l.view.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.bean.CityBean;
import com.jaltedor.zhongzhilian.l.bean.ProvinceBean;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupCommonConfirmListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupFilterConfirmListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowDismissListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowShowListener;
import com.jaltedor.zhongzhilian.l.delegate.OrderDelegate;
import com.jaltedor.zhongzhilian.l.dialog.PopupWindowCommon;
import com.jaltedor.zhongzhilian.l.dialog.PopupWindowFilter;
import com.jaltedor.zhongzhilian.l.entity.OrderEntity;
import com.jaltedor.zhongzhilian.l.entity.PopFilterEntity;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;
import com.jaltedor.zhongzhilian.l.event.RefreshOrderListEvent;
import com.jaltedor.zhongzhilian.l.net.client.BaseObserver;
import com.jaltedor.zhongzhilian.l.net.client.BaseResponse;
import com.jaltedor.zhongzhilian.l.net.client.RetrofitClient;
import com.jaltedor.zhongzhilian.l.utils.GsonUtil;
import com.jaltedor.zhongzhilian.l.utils.ReadAssetsFileUtil;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Filter choices live in fields (mArgSort, mArgTime, mAreaStr, mPopFilterEntity) that keep their
 * values across refreshes. Only popup confirms change them, and getOrderData reads all of them on
 * each request.
 */
public class OrderDetailFragment extends BaseFragment {
    @BindView(R.id.iv_down1)
    ImageView mIvDown1;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.iv_down2)
    ImageView mIvDown2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.iv_down3)
    ImageView mIvDown3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.iv_down4)
    ImageView mIvDown4;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.cover)
    View mCover;
    /**
     * Wraps the list, refresh layout and empty view. It is created in initViews, so it must exist
     * before any load or popup confirm uses it.
     */
    private OrderDelegate mDelegate;
    /**
     * Sent as the "type" parameter. It is taken from the "index" argument and falls back to 1 when
     * that key is absent.
     */
    private int mIndex;
    /**
     * One-based page sent as "page". refreshData resets it to 1 and getMoreData adds 1 before
     * requesting, so when the reply arrives it already holds the page that was fetched.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as "limit" on every request.
     */
    private int maxItemInPage = 6;

    private PopupWindowCommon mPopupDefaultSort;
    private PopupWindowCommon mPopupTimeSort;
    private PopupWindowCommon mPopupAreaSort;
    private PopupWindowFilter mPopupFilterSort;

    /**
     * Labels offered by the sort popup. onConfirm compares the chosen text with these same
     * strings, so any change here must be matched there.
     */
    private String[] arrDefaultSort = new String[]{"智能排序", "离我最近", "最新发布"};
    private String[] arrTime = new String[]{"今天", "近三天", "近七天"};
    /**
     * -1 means nothing chosen, and the "sort" or "time" key is then left out of the query.
     * Otherwise the value is 1 to 3, in the order of the label arrays above.
     */
    private int mArgSort = -1;
    private int mArgTime = -1;
    /**
     * Area text picked in the area popup; it is sent as "area" only when non-empty.
     */
    private String mAreaStr;
    private LocationResultEvent mLocationResultEvent;
    private PopFilterEntity mPopFilterEntity;
    private String mToken;
    /**
     * Set by the filter popup's confirm. While it is false, dismissing that popup clears its
     * inputs.
     */
    private boolean mIsPopupFilterSortConfirm;
    public OrderDetailFragment() {
        // Required empty public constructor
        super(R.layout.fragment_order_detail);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Refresh resets to page 1 and load-more goes to the next page; both end in getOrderData.
        mDelegate = new OrderDelegate(view);

        mDelegate.addRefreshLisenter(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mDelegate.addLoadMoreLisenter(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });

        mDelegate.setEmptyView(getEmptyView("暂无数据"));

        // A location event only replaces the stored location. The next request uses it, but no
        // reload is started here.
        addDisposable(RxBus.getDefault().toObservable(LocationResultEvent.class).subscribe(new Consumer<LocationResultEvent>() {
            @Override
            public void accept(LocationResultEvent locationResultEvent) throws Exception {
                mLocationResultEvent = locationResultEvent;
            }
        }));

        // Calls refreshData directly, so the list goes back to page 1 whatever page was loaded.
        addDisposable(RxBus.getDefault().toObservable(RefreshOrderListEvent.class).subscribe(new Consumer<RefreshOrderListEvent>() {
            @Override
            public void accept(RefreshOrderListEvent refreshOrderListEvent) throws Exception {
                refreshData();
            }
        }));
        // When the bundle has no "data" entry, getSerializable returns null, and getOrderData
        // later substitutes an empty LocationResultEvent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index", 1);
            // An empty or missing token makes getOrderData fall back to the token saved in
            // SPUtils.
            mToken = bundle.getString("token");
            mLocationResultEvent = (LocationResultEvent) bundle.getSerializable("data");
        }
    }

    @Override
    protected void onLazyLoad() {
        // The first load is started through the delegate rather than by calling refreshData
        // directly.
        mDelegate.startRefresh();
    }

    /**
     * Stores the location without reloading, unlike doLocateUpdate below.
     */
    public void doLocateInfoUpdate(LocationResultEvent mLocationResultEvent) {
        this.mLocationResultEvent = mLocationResultEvent;
    }

    public void doLocateUpdate(LocationResultEvent mLocationResultEvent) {
        this.mLocationResultEvent = mLocationResultEvent;
        // Asks the delegate to refresh after storing the location, so the next request carries the
        // new coordinate.
        mDelegate.startRefresh();
    }

    public void refreshData() {
        mCurrentPage = 1;
        getOrderData();
    }

    private void getMoreData() {
        mCurrentPage++;
        getOrderData();
    }

    /**
     * Builds the query map from the fields, sends it and applies the reply to the list. Only
     * filters that are set are added, so a popup the user never touched leaves its key out
     * entirely.
     */
    private void getOrderData() {
        // From here on mLocationResultEvent is never null, so "coordinate" is always sent.
        if (mLocationResultEvent == null) {
            mLocationResultEvent = new LocationResultEvent();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("token", TextUtils.isEmpty(mToken) ? SPUtils.getInstance().getString("token") : mToken);
        map.put("page", String.valueOf(mCurrentPage));
        map.put("limit", String.valueOf(maxItemInPage));
        map.put("type", String.valueOf(mIndex));

        if (mIndex == 2 && mLocationResultEvent == null) {
            ToastUtils.showShort("位置数据无效");
            return;
        }
        if (null != mLocationResultEvent) {
            // Longitude comes first, then latitude, joined by a comma. For example, 116.4 and 39.9
            // give "116.4,39.9".
            map.put("coordinate", mLocationResultEvent.longitude + "," + mLocationResultEvent.latitude);
        }

        String searchValue = getSearchValue();
        if (!TextUtils.isEmpty(searchValue)) {
            map.put("keyword", searchValue);
        }

        if (-1 != mArgSort) {
            map.put("sort", String.valueOf(mArgSort));
        }

        if (-1 != mArgTime) {
            map.put("time", String.valueOf(mArgTime));
        }

        if (!TextUtils.isEmpty(mAreaStr)) {
            map.put("area", mAreaStr);
        }

        // Zero means unset. The value is divided by 1000 with integer truncation, so 1234567 is
        // sent as "1234".
        if (null != mPopFilterEntity && 0 != mPopFilterEntity.startTime) {
            map.put("starttime", String.valueOf(mPopFilterEntity.startTime / 1000));
        }

        if (null != mPopFilterEntity && 0 != mPopFilterEntity.endTime) {
            map.put("endtime", String.valueOf(mPopFilterEntity.endTime / 1000));
        }

        if (null != mPopFilterEntity && !TextUtils.isEmpty(mPopFilterEntity.price)) {
            map.put("price", mPopFilterEntity.price);
        }

        // Status uses -1 for unset, unlike the two times, which use 0.
        if (null != mPopFilterEntity && -1 != mPopFilterEntity.status) {
            map.put("status", String.valueOf(mPopFilterEntity.status));
        }

        // BaseObserver receives the activity. showDialog is left empty, so no dialog appears while
        // the request runs.
        RetrofitClient.getInstance(getContext()).createBaseApi().getOrderData(map, new BaseObserver<BaseResponse<OrderEntity>>(getActivity()) {
            @Override
            protected void showDialog() {

            }

            @Override
            protected void hideDialog() {
                mDelegate.refreshEnd();
                if (mCurrentPage > 1) {
                    mDelegate.finishLoadMore();
                }
            }

            @Override
            protected void successful(BaseResponse<OrderEntity> data) {
                // A reply without data shows a toast and leaves the list as it was.
                OrderEntity orderEntity = data.getData();
                if (null == orderEntity) {
                    ToastUtils.showShort("请求失败");
                    return;
                }

                ArrayList<OrderEntity.OrderDetailEntity> list = orderEntity.list;

                // Page 1 replaces the list, so the old rows are cleared first. Load-more stays on
                // only when this page brought rows.
                if (mCurrentPage == 1) {
                    mDelegate.clearData();

                    if (null == list || 0 == list.size()) {
                        mDelegate.setEmptyView(getEmptyView("暂无数据"));
                        mDelegate.setLoadMoreEnableNew(false);
                    } else {
                        mDelegate.setLoadMoreEnableNew(true);
                    }
                } else {
                    // A later page with no rows ends load-more, so the user can't keep paging past
                    // the last result. For example, if page 3 comes back empty, paging stops at
                    // page 2's rows.
                    if (null == list || 0 == list.size()) {
                        mDelegate.loadMoreEnd(false);
                        mDelegate.setLoadMoreEnableNew(false);
                    } else {
                        mDelegate.loadMoreComplete();
                        mDelegate.setLoadMoreEnableNew(true);
                    }
                }

                // A null list shows the empty view. An empty but non-null list is passed to
                // addList and adds no rows.
                if (list == null) {
                    mDelegate.setEmptyView(getEmptyView("暂无数据"));
                }else{
                    mDelegate.addList(list);
                }

            }


        });
    }

    /**
     * Returns the trimmed text of the parent's search field. It returns null when the parent is
     * not an OrderFragment, and then no "keyword" is sent.
     */
    private String getSearchValue() {
        String result = null;
        Fragment fragment = getParentFragment();
        if (fragment instanceof OrderFragment) {
            result = ((OrderFragment) fragment).mEtSearch.getText().toString().trim();
        }

        return result;
    }

    /**
     * view1 to view4 open the sort, time, area and filter popups. The cover sits behind an open
     * popup, and tapping it closes that popup.
     */
    @OnClick({R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view1:
                // 默认排序
                popDefaultSort(view);
                break;
            case R.id.view2:
                // 时间
                popTimeSort(view);
                break;
            case R.id.view3:
                // 区域
                popAreaSort(view);
                break;
            case R.id.view4:
                // 筛选
                popFilterSort(view);
                break;
            case R.id.cover:
                dismissPop();
                break;
        }
    }

    /**
     * Holds the last popup whose onShow ran. It is not reset on dismiss, so it can point at a
     * popup that is already closed.
     */
    private PopupWindow mPop;

    /**
     * Each popup method follows the same steps. It closes any other popup that was shown, builds
     * its own popup once with show, dismiss and confirm listeners, then toggles it, so a second
     * tap on the same header closes it.
     */
    private void popDefaultSort(View view) {
        if (null != mPop && mPop != mPopupDefaultSort) {
            mPop.dismiss();
        }
        // Built on the first tap and reused afterwards. While it is shown, the header arrow is
        // turned over and the arrow and text use color_3. On dismiss they go back to color_9 and
        // the cover is hidden.
        if (null == mPopupDefaultSort) {
            mPopupDefaultSort = new PopupWindowCommon(getContext(), false);
            mPopupDefaultSort.init(new OnPopupWindowShowListener() {
                @Override
                public void onShow() {
                    mCover.setVisibility(View.VISIBLE);
                    mIvDown1.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_3));
                    mTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
                    mIvDown1.setRotation(180);
                    mPop = mPopupDefaultSort;
                }
            }, new OnPopupWindowDismissListener() {
                @Override
                public void onDismiss() {
                    mIvDown1.setRotation(0);
                    mIvDown1.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_9));
                    mTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
                    mCover.setVisibility(View.GONE);
                }
            }, new OnPopupCommonConfirmListener() {
                @Override
                public void onConfirm(String result) {
                    // Maps the chosen label to 1, 2 or 3 for "sort". Any other result resets the
                    // header to "默认排序" and sends no sort.
                    if (TextUtils.equals(result, "智能排序")) {
                        mTv1.setText("智能排序");
                        mArgSort = 1;
                    } else if (TextUtils.equals(result, "离我最近")) {
                        mTv1.setText("离我最近");
                        mArgSort = 2;
                    } else if (TextUtils.equals(result, "最新发布")) {
                        mTv1.setText("最新发布");
                        mArgSort = 3;
                    } else {
                        mTv1.setText("默认排序");
                        mArgSort = -1;
                    }

                    // A refresh starts on every confirm, even when the same choice is picked
                    // again.
                    mDelegate.startRefresh();
                }
            });
        }

        mPopupDefaultSort.setLashChecked();
        if (mPopupDefaultSort.isShowing()) {
            mPopupDefaultSort.dismiss();
        } else {
            mPopupDefaultSort.updateView(Arrays.asList(arrDefaultSort));
            mPopupDefaultSort.showAsDropDown(view);
        }
    }

    private void popTimeSort(View view) {
        if (null != mPop && mPop != mPopupTimeSort) {
            mPop.dismiss();
        }

        if (null == mPopupTimeSort) {
            mPopupTimeSort = new PopupWindowCommon(getContext(), false);
            mPopupTimeSort.init(new OnPopupWindowShowListener() {
                @Override
                public void onShow() {
                    mCover.setVisibility(View.VISIBLE);
                    mIvDown2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_3));
                    mTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
                    mIvDown2.setRotation(180);
                    mPop = mPopupTimeSort;
                }
            }, new OnPopupWindowDismissListener() {
                @Override
                public void onDismiss() {
                    mIvDown2.setRotation(0);
                    mIvDown2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_9));
                    mTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
                    mCover.setVisibility(View.GONE);
                }
            }, new OnPopupCommonConfirmListener() {
                @Override
                public void onConfirm(String result) {
                    // Uses the same mapping as the sort popup. The labels of arrTime become 1, 2
                    // or 3 for "time", and anything else restores the header and clears the value.
                    if (TextUtils.equals(result, "今天")) {
                        mTv2.setText("今天");
                        mArgTime = 1;
                    } else if (TextUtils.equals(result, "近三天")) {
                        mTv2.setText("近三天");
                        mArgTime = 2;
                    } else if (TextUtils.equals(result, "近七天")) {
                        mTv2.setText("近七天");
                        mArgTime = 3;
                    } else {
                        mTv2.setText("时间");
                        mArgTime = -1;
                    }

                    mDelegate.startRefresh();
                }
            });
        }

        mPopupTimeSort.setLashChecked();
        if (mPopupTimeSort.isShowing()) {
            mPopupTimeSort.dismiss();
        } else {
            mPopupTimeSort.updateView(Arrays.asList(arrTime));
            mPopupTimeSort.showAsDropDown(view);
        }
    }

    private void popAreaSort(View view) {
        if (null != mPop && mPop != mPopupAreaSort) {
            mPop.dismiss();
        }

        if (null == mPopupAreaSort) {
            mPopupAreaSort = new PopupWindowCommon(getContext(), true);
            mPopupAreaSort.init(new OnPopupWindowShowListener() {
                @Override
                public void onShow() {
                    mCover.setVisibility(View.VISIBLE);
                    mIvDown3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_3));
                    mTv3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
                    mIvDown3.setRotation(180);
                    mPop = mPopupAreaSort;
                }
            }, new OnPopupWindowDismissListener() {
                @Override
                public void onDismiss() {
                    mIvDown3.setRotation(0);
                    mIvDown3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_9));
                    mTv3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
                    mCover.setVisibility(View.GONE);
                }
            }, new OnPopupCommonConfirmListener() {
                @Override
                public void onConfirm(String result) {
                    // The result is stored as is. An empty result sends no "area" and puts the
                    // header label back.
                    mAreaStr = result;
                    mTv3.setText(TextUtils.isEmpty(result) ? "区域" : result);
                    mDelegate.startRefresh();
                }
            });
        }

        mPopupAreaSort.setLashChecked();
        if (mPopupAreaSort.isShowing()) {
            mPopupAreaSort.dismiss();
        } else {
            // The city is the trimmed text of the parent's location label, or the fixed "北京" when
            // there is no OrderFragment parent. Its areas are reloaded from the assets file each
            // time the popup opens.
            String cityName;
            Fragment fragment = getParentFragment();
            if (fragment instanceof OrderFragment) {
                cityName = ((OrderFragment) fragment).mTvLocation.getText().toString().trim();
            } else {
                cityName = "北京";
            }
            List<String> cityDataFromCityName = getCityDataFromCityName(cityName);

            mPopupAreaSort.updateView(cityDataFromCityName);
            mPopupAreaSort.setCityName(cityName);
            mPopupAreaSort.showAsDropDown(view);
        }
    }

    private void popFilterSort(View view) {
        if (null != mPop && mPop != mPopupFilterSort) {
            mPop.dismiss();
        }

        // onShow only recolors this header and does not turn the arrow over as the other three do.
        if (null == mPopupFilterSort) {
            mPopupFilterSort = new PopupWindowFilter(getContext());
            mPopupFilterSort.init(new OnPopupWindowShowListener() {
                @Override
                public void onShow() {
                    mCover.setVisibility(View.VISIBLE);
                    mTv4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3));
                    mIvDown4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_3));
                    mPop = mPopupFilterSort;
                }
            }, new OnPopupWindowDismissListener() {
                @Override
                public void onDismiss() {
                    // Inputs are kept only after a confirm that did not clear them. The flag is
                    // not reset here, so it holds its value until the next confirm.
                    if (!mIsPopupFilterSortConfirm) {
                        mPopupFilterSort.clearView();
                    }
                    mCover.setVisibility(View.GONE);
                    mTv4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9));
                    mIvDown4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_9));
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }, new OnPopupFilterConfirmListener() {
                @Override
                public void onConfirm(PopFilterEntity entity, boolean clearView) {
                    mPopFilterEntity = entity;
                    mDelegate.startRefresh();
                    // The flag is written after the refresh is started, and onDismiss reads it
                    // when the popup closes.
                    mIsPopupFilterSortConfirm = !clearView;
                }
            });
        }

        // Unlike the other popups, there is no setLashChecked or updateView call, so the filter
        // popup keeps its own inputs between openings.
        if (mPopupFilterSort.isShowing()) {
            mPopupFilterSort.dismiss();
        } else {
            mPopupFilterSort.showAsDropDown(view);
        }
    }

    /**
     * Reads and parses province.json from assets on every call. It returns an empty list when
     * parsing yields null.
     */
    private List<String> getCityDataFromCityName(String cityName) {
        List<String> arrList = new ArrayList<>();

        String json = ReadAssetsFileUtil.getJson(getContext(), "province.json");
        List<ProvinceBean> list = GsonUtil.getBeanList(json, new TypeToken<List<ProvinceBean>>() {
        });

        if (null == list) {
            return arrList;
        }

        // Cities match by containment, not equality, so every city whose name contains cityName
        // adds its areas. Matches in several provinces are joined together, duplicates included. A
        // matching city with no areas stops the scan of that province's remaining cities, but the
        // next province is still searched.
        for (ProvinceBean provinceBean : list) {
            List<CityBean> cityList = provinceBean.getCityList();
            // A province with no cities is skipped; the search goes on with the provinces after it.
            if (null == cityList || 0 == cityList.size()) {
                continue;
            }

            for (CityBean cityBean : cityList) {
                if (!cityBean.getName().contains(cityName)) {
                    continue;
                }

                List<String> areaList = cityBean.getAreaList();
                if (null != areaList && 0 != areaList.size()) {
                    arrList.addAll(areaList);
                    continue;
                }

                break;
            }
        }

        return arrList;
    }

    /**
     * Closes the last shown popup, if there is one. It is public, so it can be called from outside
     * this fragment.
     */
    public void dismissPop() {
        if (null != mPop) {
            mPop.dismiss();
        }
    }

    /**
     * Dismisses each popup that was built and drops the reference to it, after super.onDestroy has
     * run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPopupDefaultSort) {
            mPopupDefaultSort.dismiss();
            mPopupDefaultSort = null;
        }
        if (null != mPopupTimeSort) {
            mPopupTimeSort.dismiss();
            mPopupTimeSort = null;
        }
        if (null != mPopupAreaSort) {
            mPopupAreaSort.dismiss();
            mPopupAreaSort = null;
        }
        if (null != mPopupFilterSort) {
            mPopupFilterSort.dismiss();
            mPopupFilterSort = null;
        }
    }

}
