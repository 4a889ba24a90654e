// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): the served 3.0.0 needs androidx, the app uses
// the support ViewPager. Only what the app calls: the layout-inflation constructor and setViewPager(pager, titles).
// A horizontally scrolling row of tab TextViews bound to the ViewPager: the selected tab's text is dark and an
// indicator line under it follows the page scroll; tapping a tab switches the page. No XML attributes are read,
// so the look is fixed: 14sp text, 20dp side padding per tab, 2dp indicator.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = 0xFF333333;
    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFF333333;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp2px(2);
        mTabPadding = dp2px(20);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Builds one tab per title; tab i selects page i of the pager.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Nothing is checked here. FlycoTabLayout throws IllegalStateException for a null pager or
        // adapter, empty titles, or a title count unlike the page count; this stub accepts them
        // all.
        mViewPager = vp;
        mTitles = titles;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            addTab(i, mTitles[i]);
        }
        updateTabSelection(mCurrentTab);
        invalidate();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the current tab (moving with the page offset) in the middle of the row when the row is wider than the view.
     */
    private void scrollToCurrentTab() {
        if (mTabsContainer.getChildCount() <= mCurrentTab) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int center = tab.getLeft() + tab.getWidth() / 2 + (int) (mCurrentPositionOffset * tab.getWidth());
        scrollTo(center - getWidth() / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() <= mCurrentTab) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        canvas.drawRect(left + getPaddingLeft(), height - mIndicatorHeight, right + getPaddingLeft(), height, mIndicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
