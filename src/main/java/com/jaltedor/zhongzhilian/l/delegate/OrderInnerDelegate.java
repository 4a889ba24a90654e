/*
 * Fills a RecyclerView supplied by the caller, used as the nested list inside an order row, with
 * one compact line per work type: icon, type name, a summary of openings, experience and date, and
 * an hourly price. The summary and price are SpannableStrings whose span offsets come from the
 * same values used to build the text.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.OrderEntity;
import com.jaltedor.zhongzhilian.l.utils.GlideLoadUtils;

import java.util.ArrayList;

public class OrderInnerDelegate extends BaseRecyclerViewManager {

    public OrderInnerDelegate(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<OrderEntity.WorkDetailEntity, BaseViewHolder>(R.layout.item_order_inner, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderEntity.WorkDetailEntity item) {
                GlideLoadUtils.getInstance().loadCommon(mContext, item.icon, (ImageView) helper.getView(R.id.iv_icon));
                helper.setText(R.id.tv_type, TextUtils.isEmpty(item.work_type_text) ? "" : item.work_type_text);
                helper.setText(R.id.tv_content, getContent(item));
                helper.setText(R.id.tv_price, getPrice(item));

            }

            private SpannableString getContent(OrderEntity.WorkDetailEntity item) {

                SpannableString spannableString;

                // When nobody is still needed the summary starts with "已满员". Otherwise it starts
                // with the remaining count and only those digits are colored: nums 5 and join_nums
                // 2 give "3人 | …" with the span on positions 0 to 1. A null or empty work_date
                // leaves the last part blank.
                if (item.nums - item.join_nums <= 0) {
                    spannableString = new SpannableString("已满员" + " | " + item.work_year + "经验" + " | " + (TextUtils.isEmpty(item.work_date) ? "" : item.work_date));
                } else {

                    spannableString = new SpannableString(item.nums - item.join_nums + "人" + " | " + item.work_year + "经验" + " | " + (TextUtils.isEmpty(item.work_date) ? "" : item.work_date));
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F59D2B"));
                    spannableString.setSpan(span, 0, String.valueOf(item.nums - item.join_nums).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                return spannableString;
            }

            private SpannableString getPrice(OrderEntity.WorkDetailEntity item) {
                // A null or empty price leaves the field blank.
                SpannableString spannableString = new SpannableString("");
                String priceText = item.hou_money;
                if (!TextUtils.isEmpty(priceText)) {
                    spannableString = new SpannableString("¥" + priceText + "/小时");
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FE5230"));
                    // The three spans cover different ranges. For "30", the text "¥30/小时" has
                    // length 6: the color covers 1 to 3 ("30"), the 1.67 scale covers 1 to 4
                    // ("30/") and the 1.25 scale covers 4 to 6 ("小时"), leaving "¥" at normal size.
                    // Unlike the detail price, no "元" precedes the slash.
                    spannableString.setSpan(span1, 1, priceText.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.67f);
                    spannableString.setSpan(relativeSizeSpan, 1, priceText.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.25f);
                    spannableString.setSpan(relativeSizeSpan2, priceText.length() + 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                return spannableString;
            }

        };
    }


}
