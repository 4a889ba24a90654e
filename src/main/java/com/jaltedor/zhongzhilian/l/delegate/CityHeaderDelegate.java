/*
 * Shows a list of strings in a three-column grid, one string per cell of the item_hot_city layout,
 * with no item decoration. Unlike the check-in delegate, it hands its RecyclerView to the base
 * constructor.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;

import java.util.ArrayList;

public class CityHeaderDelegate extends BaseRecyclerViewManager {


    public CityHeaderDelegate(Activity context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot_city,new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // A null or empty item sets empty text, so a recycled cell never keeps the
                // previous string.
                helper.setText(R.id.tv,TextUtils.isEmpty(item)?"":item);
            }
        };
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns, filled row by row in the default vertical orientation.
        return new GridLayoutManager(context,3);
    }
}
