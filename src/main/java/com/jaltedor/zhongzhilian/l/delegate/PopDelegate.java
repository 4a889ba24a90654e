/*
 * Lists plain strings in which at most one row is checked, tracked as an index in checkPosition
 * that callers can read or preset. A checked row shows a ticked checkbox and blue_3f39 text, and
 * every other row shows gray_6666 text. A click updates the tapped row's views directly and
 * redraws only the row that was checked before.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;

import java.util.ArrayList;

public class PopDelegate extends BaseRecyclerViewManager {

    /**
     * Index of the checked string, or -1 for none; setCheckPosition changes it without redrawing
     * any rows.
     */
    private int checkPosition = -1;

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public PopDelegate(View view) {
        super(view);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop,new ArrayList<String>()){
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                final int position = mData.indexOf(s);
                final TextView textView = helper.getView(R.id.tv);
                final CheckBox checkBox = helper.getView(R.id.checkbox);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redraws the previously checked row so it loses its tick, because the
                        // tapped row is repainted by hand below instead of through the adapter.
                        if (checkPosition!=-1)
                        notifyItemChanged(checkPosition);

                        // This is true unless the tapped row was already checked, so a second tap
                        // on the same row unchecks it and resets checkPosition to -1.
                        boolean checked = checkPosition != position;

                        checkBox.setChecked(checked);

                        textView.setTextColor(ContextCompat.getColor(mContext,checked?R.color.blue_3f39:R.color.gray_6666));

                        checkPosition = checked ? position : -1;
                    }
                });

                checkBox.setChecked(position== checkPosition);
                helper.setText(R.id.tv,TextUtils.isEmpty(s)?"":s);
                textView.setTextColor(ContextCompat.getColor(mContext,position== checkPosition?R.color.blue_3f39:R.color.gray_6666));
            }
        };
    }
}
