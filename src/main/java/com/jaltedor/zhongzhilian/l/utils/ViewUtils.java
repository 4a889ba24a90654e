package com.jaltedor.zhongzhilian.l.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * View helpers: dp to pixels, and the tab spacing of a TabLayout.
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Gives every tab of the TabLayout a margin of marginDp on each side, so the indicator under a
     * tab is that much narrower than the tab's slot. TabLayout keeps its tab strip in a private
     * field, hence the reflection; it runs after layout, when the tabs exist.
     */
    public static void reflex(final TabLayout tabLayout, final int marginDp) {
        tabLayout.post(() -> {
            try {
                // If the field is not present, the exception is printed and the tabs stay as they
                // were.
                Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
                field.setAccessible(true);
                LinearLayout tabStrip = (LinearLayout) field.get(tabLayout);
                int margin = dp2px(tabLayout.getContext(), marginDp);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    // Padding is cleared so that only the margins set below separate the tabs.
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Each side gets the full margin, so two neighbouring tabs are 2 * margin
                    // apart.
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }
}
