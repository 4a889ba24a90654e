/*
 * Lists addresses as rows of a company title and address text, and lets the user pick at most one.
 * The chosen index lives in mCurrentChoosePosition and is read through getCurrentChoosePosition.
 * The chosen row gets main_7 text with a blue circle, and the other rows get color_3 text with a
 * gray circle. Each click toggles the choice and rebinds the whole list so that both the old and
 * new rows repaint.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.bean.AddressBean;

import java.util.ArrayList;

public class ResumeLocateChooseDelegate extends BaseRecyclerViewManager {

    /**
     * Index into the adapter data of the chosen address, or -1 when none is chosen. Because it is
     * an index, it refers to whatever entry sits there after the data changes.
     */
    private int mCurrentChoosePosition = -1;

    public ResumeLocateChooseDelegate( Activity activity ) {
        super( activity );
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<AddressBean, BaseViewHolder>( R.layout.item_resume_choose_locate, new ArrayList<AddressBean>() ) {
            @Override
            protected void convert( BaseViewHolder helper, final AddressBean item ) {
                //公司名
                helper.setText( R.id.tv_company, TextUtils.isEmpty( item.getTitle() ) ? "" : item.getTitle() );
                //地址
                helper.setText( R.id.tv_locate, TextUtils.isEmpty( item.getText() ) ? "" : item.getText() );
                //选中
                if (mCurrentChoosePosition == mData.indexOf( item )) {
                    helper.setTextColor( R.id.tv_company, ContextCompat.getColor( mContext, R.color.main_7 ) );
                    helper.getView( R.id.view_state ).setBackground( ContextCompat.getDrawable( mContext, R.drawable.shape_circle_solid_blue ) );
                } else {
                    helper.setTextColor( R.id.tv_company, ContextCompat.getColor( mContext, R.color.color_3 ) );
                    helper.getView( R.id.view_state ).setBackground( ContextCompat.getDrawable( mContext, R.drawable.shape_circle_solid_gray ) );
                }

                //item点击
                helper.itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // The index is looked up when the row is tapped, not captured at bind
                        // time, so it matches the list as it is then. A second tap on the chosen
                        // row resets the choice to -1.
                        int position = mData.indexOf( item );
                        mCurrentChoosePosition = (position == mCurrentChoosePosition ? -1 : position);
                        notifyDataSetChanged();
                    }
                } );
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public int getCurrentChoosePosition() {
        return mCurrentChoosePosition;
    }
}
