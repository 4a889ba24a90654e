/*
 * Sets up a RecyclerView manager whose item decoration pulls the row after the first one up by
 * 10dp. Its adapter uses a stock spinner item layout with an empty list and binds nothing. The
 * constructor passes the RecyclerView to the base manager, which is expected to attach this
 * adapter and decoration.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;

import java.util.ArrayList;

public class HomeDelegate extends BaseRecyclerViewManager {
    public HomeDelegate(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The superclass call zeroes outRect first, so only the first item gets a changed
                // bottom offset.
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    // A negative bottom offset makes the second row overlap the first by 10dp,
                    // converted with SizeUtils for the device density.
                    outRect.bottom = -SizeUtils.dp2px(10);
                }
            }
        };
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter(R.layout.support_simple_spinner_dropdown_item, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

        };
    }
}
