/*
 * Hosts the app's main tabs in a ViewPager whose pages are fragments built once in initView, each
 * given the resolved login token as an argument. A tab click goes through setCurrentPage, which
 * jumps the pager without animation and highlights the tab. A swipe reaches onPageSelected, which
 * highlights the tab and asks the home, work or mine fragment to refresh. A location result handed
 * in from outside is stored and passed on to the order fragment. A LogOutEvent on the RxBus
 * finishes the screen.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.BaseActivity;
import com.jaltedor.zhongzhilian.l.event.LocationResultEvent;
import com.jaltedor.zhongzhilian.l.event.LogOutEvent;
import com.jaltedor.zhongzhilian.l.utils.RxBus;
import com.jaltedor.zhongzhilian.l.utils.SettingUtils;
import com.jaltedor.zhongzhilian.l.view.mine.MineFragment;
import com.jaltedor.zhongzhilian.l.view.home.Home1Fragment;
import com.jaltedor.zhongzhilian.l.view.order.OrderFragment;
import com.jaltedor.zhongzhilian.l.view.work.WorkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a pager of the four tabs (home, orders, work, mine) under a bottom tab bar.
 * Each tab gets the login token as argument "token".
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mVpMain;
    private TextView[] mTabs;
    /**
     * Pages in tab order: index i here must match mTabs[i], because onClick and showTab map
     * between the two arrays by position.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private String mToken;
    private LocationResultEvent mLocationResultEvent;

    public MainActivity() {
        super(R.layout.activity_main, true);
    }

    public static void start(Context context, String token) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The intent's token wins; a null or empty one falls back to the token stored in
        // SettingUtils.
        mToken = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(mToken)) {
            mToken = SettingUtils.getToken();
        }
        mVpMain = findViewById(R.id.vp_main);
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_order),
                findViewById(R.id.tv_tab_work), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // withToken reads mToken, so the fragments must be built after the token is resolved
        // above.
        mFragments.add(withToken(new Home1Fragment()));
        mFragments.add(withToken(new OrderFragment()));
        mFragments.add(withToken(new WorkFragment()));
        mFragments.add(withToken(new MineFragment()));
        // With four pages, a limit of 3 on each side keeps every tab fragment alive, so swiping
        // away never destroys one.
        mVpMain.setOffscreenPageLimit(3);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and also for setCurrentItem to a different page, so after a tab
                // click the highlight is set twice and the fragment is refreshed.
                showTab(position);
                Fragment fragment = mFragments.get(position);
                // OrderFragment has no branch here, so selecting the orders page only updates the
                // highlight.
                if (fragment instanceof Home1Fragment) {
                    ((Home1Fragment) fragment).refresh();
                } else if (fragment instanceof WorkFragment) {
                    ((WorkFragment) fragment).refresh();
                } else if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).refresh();
                }
            }
        });
        // ViewPager does not call onPageSelected for the page it starts on, so the first tab is
        // highlighted by hand.
        showTab(0);
        // Logging out in the settings returns to login; the main screen closes with it.
        addDisposable(RxBus.getDefault().toObservable(LogOutEvent.class).subscribe(logOutEvent -> finish()));
    }

    /**
     * Each fragment gets its own Bundle holding the token resolved in initView; a null token is
     * stored as null.
     */
    private Fragment withToken(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("token", mToken);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by reference against mTabs to find its page index; a view
        // not in the array changes nothing.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                setCurrentPage(i);
            }
        }
    }

    /**
     * Jumps straight to the page (smoothScroll false) and sets the highlight directly instead of
     * waiting for onPageSelected.
     */
    public void setCurrentPage(int page) {
        mVpMain.setCurrentItem(page, false);
        showTab(page);
    }

    private void showTab(int page) {
        for (int i = 0; i < mTabs.length; i++) {
            // Only the tab at page is selected; a page outside 0..3 leaves every tab unselected.
            mTabs[i].setSelected(i == page);
        }
    }

    /**
     * The location found by the home tab, handed on to the order tab.
     */
    public void setLocationResult(LocationResultEvent locationResultEvent) {
        // The event is stored, then forwarded to each OrderFragment in mFragments; before initView
        // the list is empty and nothing is forwarded.
        mLocationResultEvent = locationResultEvent;
        for (Fragment fragment : mFragments) {
            if (fragment instanceof OrderFragment) {
                ((OrderFragment) fragment).setLocationResult(mLocationResultEvent);
            }
        }
    }
}
