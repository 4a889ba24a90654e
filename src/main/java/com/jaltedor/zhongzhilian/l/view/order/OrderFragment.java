package com.jaltedor.zhongzhilian.l.view.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单首页: a search field and the city over the order list pages. Each page is an
 * OrderDetailFragment with its list type as "index" (1 all, 2 nearby, 3 applied); the nearby page
 * needs the location, so a new location reloads it while the others only keep it.
 */
public class OrderFragment extends BaseFragment {
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The order fixes each page's "index" as position + 1. setLocationResult treats index 2, the
     * second entry, as the nearby page, so the two must match.
     */
    private final String[] titleArr = {"全部订单", "附近订单", "申请订单"};
    private final List<OrderDetailFragment> mDatas = new ArrayList<>();
    private String mToken;
    /**
     * This stays null until setLocationResult runs. That call may come before or after initViews.
     */
    private LocationResultEvent mLocationResultEvent;

    public OrderFragment() {
        super(R.layout.fragment_order);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mToken = arguments.getString("token");
        }
        // Until a location arrives, this shows the city of a fresh LocationResultEvent.
        mTvLocation.setText(mLocationResultEvent == null ? new LocationResultEvent().city : mLocationResultEvent.city);
        for (int i = 0; i < titleArr.length; i++) {
            OrderDetailFragment fragment = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i + 1);
            bundle.putString("token", mToken);
            // The location may still be null here. Pages get a later one through
            // setLocationResult.
            bundle.putSerializable("data", mLocationResultEvent);
            fragment.setArguments(bundle);
            mDatas.add(fragment);
        }
        // Every page is kept alive, so each keeps its view and loaded list while the user pages.
        // This also lets setLocationResult reach all built pages.
        mViewPager.setOffscreenPageLimit(mDatas.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager gets the same instances held in mDatas, so calls made through mDatas
                // reach the pages on screen.
                return mDatas.get(position);
            }

            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleArr[position];
            }
        });
        mTabLayout.setViewPager(mViewPager, titleArr);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any open filter popup on any page is closed on a page change, so none stays over
                // another page.
                for (OrderDetailFragment fragment : mDatas) {
                    fragment.dismissPop();
                }
            }
        });

        // The search key is read by each page when it loads; searching reloads the page shown.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions keeps
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mEtSearch);
                    mDatas.get(mViewPager.getCurrentItem()).refreshData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // Each page loads itself when it is first shown.
    }

    /**
     * Shows the located city and hands the location to the pages: pages not built yet get it as
     * their "data" argument, built ones through doLocateUpdate (nearby) or doLocateInfoUpdate.
     */
    public void setLocationResult(LocationResultEvent locationResultEvent) {
        if (locationResultEvent == null) {
            return;
        }
        mLocationResultEvent = locationResultEvent;
        if (mTvLocation != null) {
            mTvLocation.setText(locationResultEvent.city);
        }
        for (int i = 0; i < mDatas.size(); i++) {
            OrderDetailFragment fragment = mDatas.get(i);
            // The arguments are updated even for built pages, so a page whose view is rebuilt
            // later reads the newest location. initViews always set these arguments.
            fragment.getArguments().putSerializable("data", locationResultEvent);
            // A page without a view reads "data" when it builds one.
            if (fragment.getView() == null) {
                continue;
            }
            // i + 1 is the page's "index", and 2 is the nearby page.
            if (i + 1 == 2) {
                fragment.doLocateUpdate(locationResultEvent);
            } else {
                fragment.doLocateInfoUpdate(locationResultEvent);
            }
        }
    }
}
