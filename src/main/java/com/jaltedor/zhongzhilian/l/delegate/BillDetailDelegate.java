/*
 * Binds bill entries into a refreshable list. Each row shows a title, a date, a signed and colored
 * amount, and an optional source tag. Empty text fields are shown as blank rather than left unset.
 * The adapter starts with an empty list.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRefreshRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.UserBillDetailEntity;

import java.util.ArrayList;

public class BillDetailDelegate extends BaseRefreshRecyclerViewManager {
    public BillDetailDelegate(View view) {
        super(view);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter<UserBillDetailEntity, BaseViewHolder> adapter = new BaseQuickAdapter<UserBillDetailEntity, BaseViewHolder>(R.layout.item_bill_detail, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, UserBillDetailEntity item) {
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);
                helper.setText(R.id.tv_date, TextUtils.isEmpty(item.createtime_text) ? "" : item.createtime_text);
                // Only a type text of exactly 收入 (income) counts as income and gets the income
                // color. Any other or missing type is treated as spending.
                if (TextUtils.equals("收入", item.type_text)) {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(context, R.color.color_income));
                } else {
                    helper.setTextColor(R.id.tv_money, ContextCompat.getColor(context, R.color.color_6));
                }
                // The sign follows the same test, e.g. money 50 with type 收入 gives + ¥50, and any
                // other type gives - ¥50. With no money the field is blank but keeps the color set
                // above.
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.money) ? "" :
                        (TextUtils.equals("收入", item.type_text) ? "+ ¥" : "- ¥") + item.money);
                TextView textView = helper.getView(R.id.tv_type);
                // The tag is hidden when there is no source text and made visible otherwise, since
                // a recycled row may have been hidden by an earlier bind.
                if (TextUtils.isEmpty(item.source_text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.source_text);
                }
            }
        };
        return adapter;
    }
}
