/*
 * Shows reasons from the item_reason_1 layout in a two-column grid in which any number can be
 * toggled. Each row's selection is stored in its ReasonEntity.isSelected flag, so the state
 * survives rebinding and callers read the choices from the entities.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;

import java.util.ArrayList;

public class ReasonDelegate1 extends BaseRecyclerViewManager {

    public ReasonDelegate1(Activity activity) {
        super( activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ReasonEntity, BaseViewHolder>(R.layout.item_reason_1,new ArrayList<ReasonEntity>()){
            @Override
            protected void convert(BaseViewHolder helper, final ReasonEntity item) {
                final TextView button = helper.getView(R.id.tv_content);
                button.setText(TextUtils.isEmpty(item.reason)?"":item.reason);
                // The state is restored from the entity on each bind, because recycled views may
                // carry another row's selection.
                button.setSelected(item.isSelected);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.setSelected(!button.isSelected());
                        // Copying the toggled view state into the entity keeps it after the row
                        // scrolls away and is bound again.
                        item.isSelected = button.isSelected();
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context,2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even positions sit in the left of the two columns, so items 0, 2 and 4 get a
                // 10dp right gap. An unplaced view reports -1, and -1 % 2 is -1, so it gets no
                // gap.
                if (position%2==0){
                    outRect.right= SizeUtils.dp2px(10);
                }
            }
        };
    }
}
