/*
 * Shows reasons in a two-column grid in which any number of them can be toggled on or off. The
 * selection lives in each ReasonEntity's isSelected flag, not in the delegate. Rebinding a row
 * therefore restores its state from the entity, and callers read the choices from the data itself.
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

public class ReasonDelegate extends BaseRecyclerViewManager {

    public ReasonDelegate(Activity activity) {
        super( activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ReasonEntity, BaseViewHolder>(R.layout.item_reason,new ArrayList<ReasonEntity>()){
            @Override
            protected void convert(BaseViewHolder helper, final ReasonEntity item) {
                final TextView button = helper.getView(R.id.tv_content);
                button.setText(TextUtils.isEmpty(item.reason)?"":item.reason);
                // The view state is set from the entity on every bind, because a recycled view may
                // still carry another row's selection.
                button.setSelected(item.isSelected);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.setSelected(!button.isSelected());
                        // Writes the new view state back to the entity so that it survives
                        // scrolling and rebinding.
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
                // With two spans, even adapter positions sit in the left column, so items 0, 2 and
                // 4 get a 10dp gap on their right. A view with no adapter position yields -1, and
                // -1 % 2 is -1 in Java, so that view gets no gap.
                if (position%2==0){
                    outRect.right= SizeUtils.dp2px(10);
                }
            }
        };
    }
}
