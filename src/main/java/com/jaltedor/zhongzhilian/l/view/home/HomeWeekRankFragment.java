/*
 * Keeps the week rank list in mData and renders it through RankWeekDelegate. initViews and setData
 * both end in show, which rebuilds the list from mData, so the data appears whichever of the two
 * runs first.
 */
package com.jaltedor.zhongzhilian.l.view.home;

import android.os.Bundle;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.delegate.RankWeekDelegate;
import com.jaltedor.zhongzhilian.l.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 周排行: the week rank list of the home tab. Data set before the view exists is shown once it does.
 */
public class HomeWeekRankFragment extends BaseFragment {

    private RankWeekDelegate mDelegate;
    private ArrayList<HomeEntity.RankWeekEntity> mData;

    public HomeWeekRankFragment() {
        super(R.layout.fragment_home_rank);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        mDelegate = new RankWeekDelegate(v);
        mDelegate.setEmptyView(getEmptyView("暂无数据"));
        show();
    }

    /**
     * Empty because the data arrives only through setData.
     */
    @Override
    protected void onLazyLoad() {
    }

    public void setData(ArrayList<HomeEntity.RankWeekEntity> data) {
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
