package com.jaltedor.zhongzhilian.l.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the pager page transformers: each page is handed to onTransform with its position, 0 for
 * the page in view, -1 and 1 for the pages just off its left and right.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Every page goes through onTransform; subclasses place pages only there, never in
        // transformPage.
        onTransform(page, position);
    }

    protected abstract void onTransform(View page, float position);
}
