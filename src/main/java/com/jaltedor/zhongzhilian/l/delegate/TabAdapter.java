/*
 * Feeds a view pager a fixed set of fragments and tab titles, copied into its own lists at
 * construction so later changes to the caller's lists don't reach the pager.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jaltedor.zhongzhilian.l.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> list_fragment = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();


    public TabAdapter(FragmentManager fm, List<BaseFragment> list_fragment, List<String> list_Title) {
        super(fm);
        this.list_fragment.addAll(list_fragment);
        this.list_Title.addAll(list_Title);
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries or getItem fails for the last pages.
        return list_Title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_Title.get(position % list_Title.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
