/*
 * Each row shows the current category's child type as prefix-title, ticked when indexOf finds the
 * pair (category id, child id) in the choice list. A tap looks the pair up again, adds or removes
 * an IdentityBean, refreshes every row, and reports the row's position to the listener. setParent
 * and setChooseList must both be called before rows bind, because indexOf reads both. The choice
 * list is the caller's own object, not a copy, so each tap changes it, and getChooseList returns
 * that same list.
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
import com.jaltedor.zhongzhilian.l.definterface.WorkTypeRightChooseListener;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeEntity;
import com.jaltedor.zhongzhilian.l.entity.ResumeWorkTypeNextEntity;

import java.util.ArrayList;

/**
 * Right column of the work-type picker: the child types of the current category, each ticked
 * when it is in the choice list; a tap adds or removes it.
 */
public class WorkTypeChooseRightDelegate extends BaseRecyclerViewManager {

    private WorkTypeRightChooseListener workTypeRightChooseListener;
    /**
     * Its id goes into every IdentityBean added here and is part of each match in indexOf.
     */
    private ResumeWorkTypeEntity mParent;
    private ArrayList<IdentityBean> mChooseList;
    /**
     * Shown before the "-" of each row; with the empty default a row reads "-title".
     */
    private String mPrefix = "";

    public WorkTypeChooseRightDelegate(Activity mActivity, RecyclerView recyclerView, WorkTypeRightChooseListener workTypeRightChooseListener) {
        super(mActivity, recyclerView);
        this.workTypeRightChooseListener = workTypeRightChooseListener;
    }

    public void setParent(ResumeWorkTypeEntity mParent) {
        this.mParent = mParent;
    }

    public void setChooseList(ArrayList<IdentityBean> mChooseList) {
        this.mChooseList = mChooseList;
    }

    public ArrayList<IdentityBean> getChooseList() {
        return mChooseList;
    }

    public void setPrefix(String mPrefix) {
        this.mPrefix = mPrefix;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ResumeWorkTypeNextEntity, BaseViewHolder>(R.layout.item_resume_choose_work_type_right, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, ResumeWorkTypeNextEntity item) {
                TextView view = helper.getView(R.id.tv);
                CheckBox checkBox = helper.getView(R.id.checkbox);
                // A null or empty title leaves only "prefix-".
                view.setText(mPrefix + "-" + (TextUtils.isEmpty(item.title) ? "" : item.title));
                boolean checked = indexOf(item) != -1;
                checkBox.setChecked(checked);
                view.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.sign_yes : R.color.color_3));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lookup is done again at tap time, because the list may have changed
                        // since the row was bound.
                        int index = indexOf(item);
                        if (index == -1) {
                            mChooseList.add(new IdentityBean(mParent.id, item.id));
                        } else {
                            mChooseList.remove(index);
                        }
                        // Refreshes all rows so that each tick and text colour matches the list
                        // again.
                        notifyDataSetChanged();
                        if (workTypeRightChooseListener != null) {
                            // The item's index in the adapter's data, or -1 if it is no longer
                            // there.
                            workTypeRightChooseListener.onChoose(mData.indexOf(item));
                        }
                    }
                });
            }
        };
    }

    /**
     * Where the child type of the current category is in the choice list, or -1.
     */
    private int indexOf(ResumeWorkTypeNextEntity item) {
        for (int i = 0; i < mChooseList.size(); i++) {
            IdentityBean bean = mChooseList.get(i);
            // Both ids must match. With the list [(3, 7)], child 7 under category 3 gives 0, but
            // child 7 under category 4 gives -1.
            if (bean.work_type == mParent.id && bean.work_type_child == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
