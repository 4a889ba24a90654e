/*
 * Drives the left-hand category column of a work-type picker: one row is the current category, and
 * rows whose id matches a chosen identity show a ticked checkbox. Tapping a row makes it current,
 * restyles the column and reports the row to the listener, which can then update the right-hand
 * side. The chosen list is set from outside and only read here.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.bean.IdentityBean;
import com.jaltedor.zhongzhilian.l.definterface.WorkTypeChooseListener;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeEntity;

import java.util.ArrayList;

public class WorkTypeChooseLeftDelegate extends BaseRecyclerViewManager {

    private WorkTypeChooseListener workTypeChooseListener;
    /**
     * Held by reference, so changes the caller makes to this list show up at the next rebind.
     */
    private ArrayList<IdentityBean> mChooseList;

    public WorkTypeChooseLeftDelegate(Activity mActivity, RecyclerView recyclerView, WorkTypeChooseListener workTypeChooseListener) {
        super(mActivity, recyclerView);
        this.workTypeChooseListener = workTypeChooseListener;
    }

    public void setChooseList(ArrayList<IdentityBean> mChooseList) {
        this.mChooseList = mChooseList;
    }
    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ResumeWorkTypeEntity, BaseViewHolder>(R.layout.item_resume_choose_work_type_left, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, ResumeWorkTypeEntity item) {

                int position = mData.indexOf(item);
                TextView view = helper.getView(R.id.tv);
                CheckBox checkBox = helper.getView(R.id.checkbox);
                view.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                // The current row is white with the highlight text colour. The row just below it
                // gets the shape_work_type background and every other row the common background;
                // for example, with row 2 current, row 3 takes the drawable.
                if (mCurrentPosition == position) {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.sign_yes));
                    helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.color_3));
                    if (position == mCurrentPosition + 1) {
                        helper.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_work_type));
                    } else {
                        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg1));
                    }
                }
                // Cleared first because rows are recycled; any chosen identity whose work_type
                // equals the row id then ticks it.
                checkBox.setChecked(false);
                if (mChooseList != null && mChooseList.size() > 0) {
                    for (IdentityBean bean : mChooseList) {
                        if (bean.work_type == item.id) {
                            checkBox.setChecked(true);
                        }
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the position captured at bind time, while the current
                        // row is looked up afresh; the two match unless the data changed since
                        // binding.
                        mCurrentPosition = mData.indexOf(item);
                        notifyDataSetChanged();
                        if (workTypeChooseListener != null) {
                            workTypeChooseListener.onChoose(position, item);
                        }
                    }
                });
            }
        };
    }

    /**
     * Starts at 0, so the first row is shown as current before any tap.
     */
    private int mCurrentPosition = 0;

    public int getCurrentChoosePosition() {
        return mCurrentPosition;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
