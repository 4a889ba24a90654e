/*
 * Checks the main screen after a login. Its pager adapter must hold exactly four tab fragments in
 * the order given, and each must carry the login token as its "token" argument. Both a tab-bar tap
 * and setCurrentPage must move the pager and mark the matching tab label selected.
 */
package com.jaltedor.zhongzhilian.l.view;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jaltedor.zhongzhilian.l.AppTest;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.view.home.Home1Fragment;
import com.jaltedor.zhongzhilian.l.view.mine.MineFragment;
import com.jaltedor.zhongzhilian.l.view.order.OrderFragment;
import com.jaltedor.zhongzhilian.l.view.work.WorkFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's four tabs, each given the token, switched by the tab bar and by setCurrentPage. */
public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchAndPageOneIsTheOrderTab() throws Exception {
        String token = loginAs("13800138000", "123456");
        grantAllPermissions();
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // The array order is the expected page order, so index 1 is the order tab that
        // setCurrentPage(1) must select further down.
        Class<?>[] tabs = {Home1Fragment.class, OrderFragment.class, WorkFragment.class, MineFragment.class};
        assertEquals(tabs.length, adapter.getCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], adapter.getItem(i).getClass());
            assertEquals(token, adapter.getItem(i).getArguments().getString("token"));
        }
        // Tapping the mine label must land on page 3, the last of the four indices.
        click(main.findViewById(R.id.tv_tab_mine));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        main.setCurrentPage(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_order).isSelected());
    }
}
