/*
 * Shows reasons from the item_reason_2 layout, and any number of them can be toggled on or off.
 * Each row's selection is kept in its ReasonEntity.isSelected flag, and getItemDecoration returns
 * null.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.ReasonEntity;

import java.util.ArrayList;

public class ReasonDelegate2 extends BaseRecyclerViewManager {

    public ReasonDelegate2(Activity activity) {
        super( activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ReasonEntity, BaseViewHolder>(R.layout.item_reason_2,new ArrayList<ReasonEntity>()){
            @Override
            protected void convert(BaseViewHolder helper, final ReasonEntity item) {
                final TextView button = helper.getView(R.id.tv_content);
                button.setText(TextUtils.isEmpty(item.reason)?"":item.reason);
                // The selection is read from the entity on each bind, because a recycled view may
                // still show another row's state.
                button.setSelected(item.isSelected);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.setSelected(!button.isSelected());
                        // Storing the toggled state in the entity keeps it across rebinding and
                        // lets callers read the choices from the data.
                        item.isSelected = button.isSelected();
                    }
                });
            }
        };
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
