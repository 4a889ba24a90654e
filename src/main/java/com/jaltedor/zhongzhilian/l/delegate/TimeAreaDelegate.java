/*
 * Shows selectable work-time slots in a two-column grid, each with a checkbox whose state lives in
 * the bean's isChecked flag. Callers read the selection back from the beans; the adapter keeps no
 * separate set.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.bean.WorkTimeBean;

import java.util.ArrayList;

public class TimeAreaDelegate extends BaseRecyclerViewManager {

    public TimeAreaDelegate(Context mContext, RecyclerView recyclerView) {
        super(mContext, recyclerView);

    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<WorkTimeBean, BaseViewHolder>(R.layout.item_ask_for_leave_time_area, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, WorkTimeBean item) {
                helper.setText(R.id.textView, TextUtils.isEmpty(item.workTime)?"":item.workTime);
                CheckBox view = helper.getView(R.id.checkbox);
                // Rebinding sets the box from the bean, so a recycled view never keeps the
                // previous row's tick.
                view.setChecked(item.isChecked);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled itself by now; flipping the bean and
                        // refreshing makes the rebind match, so bean and box agree.
                        item.isChecked = !item.isChecked;
                        notifyDataSetChanged();
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap elsewhere on the row toggles the same flag, so the whole cell acts
                        // as the checkbox.
                        item.isChecked = !item.isChecked;
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context,2);
    }
}
