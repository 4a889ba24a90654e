/*
 * Shows a horizontally scrolling row of images, one per string in the adapter's data, each loaded
 * by Glide into the item's image view. The adapter starts with an empty list.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;

import java.util.ArrayList;

public class BigImageDelegate extends BaseRecyclerViewManager {
    public BigImageDelegate(Activity context) {
        super(context);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_big_image, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The string goes to Glide unchanged, so any source Glide accepts as a string,
                // such as a URL or file path, works here.
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.image));
            }
        };
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Horizontal and not reversed, so images run from left to right.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
