/*
 * Keeps the month rank list in mData and renders it through RankMonthDelegate. initViews and
 * setData both end in show, which rebuilds the list from mData, so the data appears whichever of
 * the two runs first.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.os.Bundle;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.delegate.RankMonthDelegate;
import com.jaltedor.zhongzhilian.l.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 月排行: the month rank list of the home tab. Data set before the view exists is shown once it does.
 */
public class HomeMonthRankFragment extends BaseFragment {

    private RankMonthDelegate mDelegate;
    private ArrayList<HomeEntity.RankMonthEntity> mData;

    public HomeMonthRankFragment() {
        super(R.layout.fragment_home_rank);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        mDelegate = new RankMonthDelegate(v);
        mDelegate.setEmptyView(getEmptyView("暂无数据"));
        show();
    }

    /**
     * Empty because the data arrives only through setData.
     */
    @Override
    protected void onLazyLoad() {
    }

    public void setData(ArrayList<HomeEntity.RankMonthEntity> data) {
        mData = data;
        // Before initViews mDelegate is still null, so the data is only stored; initViews shows it
        // later.
        if (mDelegate != null) {
            show();
        }
    }

    private void show() {
        // Cleared first so a repeated setData replaces the rows instead of appending; null data
        // leaves the list empty.
        mDelegate.clearData();
        if (mData != null) {
            mDelegate.addList(mData);
        }
    }
}
