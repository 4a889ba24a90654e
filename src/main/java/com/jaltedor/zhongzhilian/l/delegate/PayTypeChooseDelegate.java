/*
 * Shows payment options as rows of a title and an amount with a checkbox, and keeps at most one
 * option chosen. The choice is held as a list index in currentChoose and read back through
 * getCurrentChoose. Each click rebinds the whole list so that every checkbox matches that index.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.OrderSettleAccountTypeEntity;

public class PayTypeChooseDelegate extends BaseRecyclerViewManager {

    /**
     * Index of the chosen option in the adapter data, or -1 when nothing is chosen.
     */
    private int currentChoose = -1;

    public PayTypeChooseDelegate( Activity activity ) {
        super( activity );
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<OrderSettleAccountTypeEntity, BaseViewHolder>( R.layout.item_choose_pay_type ) {
            @Override
            protected void convert( BaseViewHolder holder, OrderSettleAccountTypeEntity entity ) {
                // indexOf matches by equals, so equal entries all get the first one's index and
                // are checked or unchecked together.
                final int position = mData.indexOf( entity );
                //type
                holder.setText( R.id.tv_type, TextUtils.isEmpty( entity.title ) ? "" : entity.title );
                //money
                holder.setText( R.id.tv_money, TextUtils.isEmpty( entity.money ) ? "" : "¥" + entity.money );

                //checkbox
                ((CheckBox) holder.getView( R.id.checkbox )).setChecked( currentChoose == position );

                holder.itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // Tapping the chosen row clears the choice, and tapping any other row
                        // moves the choice there. For example, tapping index 2 twice gives 2 and
                        // then -1, while tapping 2 and then 4 gives 4.
                        currentChoose = (currentChoose == position ? -1 : position);
                        notifyDataSetChanged();
                    }
                } );
            }
        };
    }

    public int getCurrentChoose() {
        return currentChoose;
    }
}
