/*
 * Offers a fixed set of work-experience options as text chips in a three-column grid and tracks at
 * most one chosen chip. Callers read the choice as a position via getCurrentChoosePosition, with
 * -1 meaning none.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;

public class WorkExperienceChooseDeleagte extends BaseRecyclerViewManager{

    public WorkExperienceChooseDeleagte(Context mContext, RecyclerView recyclerView) {
        super(mContext, recyclerView);
    }

    /**
     * Index into the adapter's data of the chosen option, or -1 when nothing is chosen; it starts
     * with nothing chosen.
     */
    private int mCurrentChoosePosition = -1;

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_resume_work_experience){

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                TextView view = helper.getView(R.id.tv);
                view.setText(TextUtils.isEmpty(item) ? "" : item);

                // The position is looked up by value, so options with equal text share a position
                // and are styled together.
                if (mCurrentChoosePosition == mData.indexOf(item)) {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_7));
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_work_experience_));
                } else {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.color_6));
                    view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_work_experience));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int indexOf = mData.indexOf(item);
                        // Tapping the chosen option clears the choice, and tapping another moves
                        // it: with 2 chosen, tapping 2 gives -1 and tapping 0 gives 0. A full
                        // refresh restyles both the old and the new chip.
                        mCurrentChoosePosition = indexOf == mCurrentChoosePosition ? -1 : indexOf;
                        notifyDataSetChanged();
                    }
                });

            }
        };
    }
    public int getCurrentChoosePosition() {
        return mCurrentChoosePosition;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context,3);
    }
}
