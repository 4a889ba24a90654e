/*
 * Supplies a plain, non-refreshing list manager whose adapter renders City items with the
 * item_city layout, starting from an empty list.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.bean.City;

import java.util.ArrayList;

public class LocationDelegate extends BaseRecyclerViewManager {

    public LocationDelegate(Activity context) {
        super(context);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_city, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, City item) {
            }
        };
    }


    public int getLetterPosition(String letter) {
        return 0;
    }

}
