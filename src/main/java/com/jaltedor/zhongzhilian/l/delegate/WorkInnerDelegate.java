/*
 * Binds a work order's sub-jobs as rows with an icon, job type, a headcount line and an hourly
 * price, the last two built as styled text. The change-time button in each row is registered as a
 * child-click view, so the owner of this delegate handles it through the adapter's child-click
 * listener.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.WorkEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class WorkInnerDelegate extends BaseRecyclerViewManager {

    public WorkInnerDelegate(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<WorkEntity.WorkChildDetailEntity, BaseViewHolder>(R.layout.item_order_inner, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, WorkEntity.WorkChildDetailEntity entity) {

                GlideLoadUtils.getInstance().loadCommon(mContext, entity.icon, ((ImageView) helper.getView(R.id.iv_icon)));
                helper.setText(R.id.tv_type, TextUtils.isEmpty(entity.work_type_text) ? "" : entity.work_type_text);
                helper.setText(R.id.tv_content, getContent(entity));
                helper.setText(R.id.tv_price, getPrice(entity));
                helper.setVisible(R.id.change_time, true);
                helper.addOnClickListener(R.id.change_time);
            }
        };
    }

    private SpannableString getContent(WorkEntity.WorkChildDetailEntity item) {
        // Places still open: nums 10 and join_nums 7 give 3, and zero or less means the job is
        // full.
        int numsLess = item.nums - item.join_nums;
        SpannableString spanText;
        if (numsLess <= 0) {
            spanText = new SpannableString("已满员" + " | " + item.work_year + "经验" + " | " + (!TextUtils.isEmpty(item.work_date) ? item.work_date : ""));
        } else {
            spanText = new SpannableString(numsLess + "人" + " | " + item.work_year + "经验" + " | " + (!TextUtils.isEmpty(item.work_date) ? item.work_date : ""));
            // Colours only the count's digits: for 3 the span covers index 0 to 1, leaving the 人
            // unit and the rest plain.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#F59D2B")), 0, String.valueOf(numsLess).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    private SpannableString getPrice(WorkEntity.WorkChildDetailEntity item) {
        // An empty or null hourly rate yields empty text.
        SpannableString spanPrice = new SpannableString("");
        if (!TextUtils.isEmpty(item.hou_money)) {
            spanPrice = new SpannableString("¥" + item.hou_money + "/小时");
            // For hou_money 25 the text is ¥25/小时, six characters: the colour covers the digits at
            // 1 to 3, the 1.67x size covers 1 to 4 including the slash, and the 1.25x size covers
            // the unit from 4 to the end, leaving the ¥ at normal size.
            spanPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5230")), 1, 1 + item.hou_money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new RelativeSizeSpan(1.67f), 1, 2 + item.hou_money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new RelativeSizeSpan(1.25f), 2 + item.hou_money.length(), spanPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanPrice;
    }
}
