/*
 * Builds the home screen footer: a tab strip over a pager with two ranking lists. Both lists are
 * HomeWeekRankFragment, told apart only by the "isMonth" argument. The constructor inflates the
 * footer without a parent, binds its views, then wires fragments, adapter and tabs in that order.
 * The caller must add mFooterView to its own layout. The pages live in the given fragment's child
 * fragment manager, so they are tied to that fragment's lifecycle.
 */
package com.jaltedor.zhongzhilian.l.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.utils.ViewUtils;
import com.jaltedor.zhongzhilian.l.view.home.HomeWeekRankFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFooterViewHolder {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    public View mFooterView;
    private BaseFragment mFragment;
    private Context mContext;
    private List<Fragment> mDatas = new ArrayList<>();
    /**
     * Page titles by index. The array must be at least as long as mDatas, because getPageTitle
     * indexes it directly.
     */
    private String[] titleArr = {"周排行", "月排行"};

    public HomeFooterViewHolder(BaseFragment fragment) {
        this.mFragment = fragment;
        // The fragment must already have a context, because the footer layout is inflated from it
        // next.
        mContext = fragment.getContext();
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.include_home_footer, null, false);
        ButterKnife.bind(this, mFooterView);
        init();
    }

    private void init() {
        initTab();
    }

    private void initTab() {
        HomeWeekRankFragment fragmentWeek = new HomeWeekRankFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMonth", false);
        fragmentWeek.setArguments(bundle);
        mDatas.add(fragmentWeek);

        HomeWeekRankFragment fragmentMonth = new HomeWeekRankFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isMonth", true);
        fragmentMonth.setArguments(bundle2);
        mDatas.add(fragmentMonth);

        // A limit of 2 covers both pages, so neither is dropped when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(mFragment.getChildFragmentManager()) {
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
                return titleArr[position];
            }
        });
        // setupWithViewPager creates the tabs from the adapter's titles. It must run first,
        // because the loop below replaces each tab's content with a custom view.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }
        ViewUtils.reflex(mTabLayout, 23);
    }

    private View getTabView(int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
        TextView tv = view.findViewById(R.id.tv);
        // An index with no title leaves the text as the layout sets it, instead of throwing.
        if (i < titleArr.length) {
            tv.setText(titleArr[i]);
        }
        return view;
    }

}
