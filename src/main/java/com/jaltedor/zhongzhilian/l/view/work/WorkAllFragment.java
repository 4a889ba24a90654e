/*
 * Hosts three WorkDetailFragment pages in a ViewPager under three tab labels: pending start,
 * completed and cancelled. The token from this fragment's arguments is passed to every page. The
 * labels' selected state follows the visible page, whether the user swipes or taps a label.
 */
package com.jaltedor.zhongzhilian.l.view.work;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseFragment;
import com.jaltedor.zhongzhilian.l.delegate.TabAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class WorkAllFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_wait)
    TextView mTvWait;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Page order fixes the index used everywhere else: 0 is wait, 1 is done and 2 is cancel,
     * matching mTitleDataArr and the three labels.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList();
    private String[] mTitleDataArr = {"待开工", "已完成", "已取消"};
    private String mToken;

    public WorkAllFragment() {
        super(R.layout.fragment_work_all);
    }

    @Override
    public void initViews(View itemView, Bundle savedInstanceState) {
        // The token has to be read before initTab, because each child page copies it into its own
        // arguments; with no arguments it stays null.
        Bundle arguments = getArguments();
        if (arguments != null){
            mToken = arguments.getString("token");
        }
        initTab();
    }

    @Override
    protected void onLazyLoad() {
    }

    private void initTab() {
        WorkDetailFragment fra1 = new WorkDetailFragment();
        Bundle args1 = new Bundle();
        // The pages differ only in this type value, which is handed as it stands to
        // WorkDetailFragment.
        args1.putInt("type",1);
        args1.putString("token",mToken);
        fra1.setArguments(args1);
        mFragments.add(fra1);

        WorkDetailFragment fra2 = new WorkDetailFragment();
        Bundle args2 = new Bundle();
        args2.putInt("type",3);
        args2.putString("token",mToken);
        fra2.setArguments(args2);
        mFragments.add(fra2);

        WorkDetailFragment fra3 = new WorkDetailFragment();
        Bundle args3 = new Bundle();
        args3.putInt("type",4);
        args3.putString("token",mToken);
        fra3.setArguments(args3);
        mFragments.add(fra3);

        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new TabAdapter(getChildFragmentManager(), mFragments, new ArrayList(Arrays.asList(mTitleDataArr))));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves only the pager, so the labels are updated here to follow it.
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial label state is set directly rather than through the page listener.
        setCurrentTab(0);
        mViewPager.setCurrentItem(0);
    }

    @OnClick({R.id.tv_wait, R.id.tv_done, R.id.tv_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.tv_cancel) {
            if (id != R.id.tv_done) {
                if (id == R.id.tv_wait){
                    setCurrentTab(0);
                    mViewPager.setCurrentItem(0);
                }
            } else {
                setCurrentTab(1);
                mViewPager.setCurrentItem(1);
            }
        } else {
            setCurrentTab(2);
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Exactly one label ends up selected for positions 0 to 2; any other position clears all
     * three.
     */
    private void setCurrentTab(int position) {
        mTvWait.setSelected(position == 0);
        mTvDone.setSelected(position == 1);
        mTvCancel.setSelected(position == 2);
    }
}
