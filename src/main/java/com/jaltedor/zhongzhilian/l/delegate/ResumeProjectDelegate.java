/*
 * Shows a resume's project entries as rows of title, date and description, and passes taps back to
 * the activity through the listener given at construction. The activity owns the data; this class
 * only binds rows and reports which entry was tapped, with its index.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.definterface.OnResumeProjectEditClickListener;
import com.jaltedor.zhongzhilian.l.entity.UserResumeProjectEntity;

import java.util.ArrayList;

/**
 * Lists a resume's project experience; a tap on a row hands it to the edit listener.
 */
public class ResumeProjectDelegate extends BaseRecyclerViewManager{

    private final OnResumeProjectEditClickListener listener;

    public ResumeProjectDelegate(Activity activity, OnResumeProjectEditClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<UserResumeProjectEntity, BaseViewHolder>(R.layout.item_resume_project_experience,new ArrayList()){

            @Override
            protected void convert(BaseViewHolder helper, UserResumeProjectEntity item) {

                helper.setText(R.id.tv_title,TextUtils.isEmpty(item.title) ? "" : item.title);
                helper.setText(R.id.tv_time,TextUtils.isEmpty(item.project_date) ? "" : item.project_date);
                helper.setText(R.id.tv_desc,TextUtils.isEmpty(item.describe) ? "" : item.describe);
                // The index is looked up in the adapter's current list at tap time rather than
                // kept from binding, so it follows later insertions or removals; indexOf returns
                // the first entry equal to the item.
                helper.itemView.setOnClickListener(v -> listener.onEditClick(mData.indexOf(item), item));

            }
        };
    }
}
