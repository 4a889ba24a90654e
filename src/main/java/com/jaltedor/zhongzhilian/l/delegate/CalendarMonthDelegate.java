/*
 * Lists a month's work entries, one row per entry. Each row has a title, a status label, work-time
 * and remaining-time lines, and a price. The bind step calls the private builders to turn each
 * entry's string fields into display text, leaving out parts whose field is empty. Rows are
 * separated by 10dp of transparent space.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.base.baserecyclerview.BaseRecyclerViewManager;
import com.jaltedor.zhongzhilian.l.entity.CalendarMonthResEntity;
import com.jaltedor.zhongzhilian.l.view.work.CalendarMonthActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class CalendarMonthDelegate extends BaseRecyclerViewManager {

    public CalendarMonthDelegate(CalendarMonthActivity activity) {
        super(activity);
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        BaseQuickAdapter<CalendarMonthResEntity.CalendarMonthEntity, BaseViewHolder> adapter = new BaseQuickAdapter<CalendarMonthResEntity.CalendarMonthEntity, BaseViewHolder>(
                R.layout.item_month_calendar, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, CalendarMonthResEntity.CalendarMonthEntity item) {
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);
                helper.setText(R.id.tv_state, getState(item.status));
                // status must not be null, since a switch on a null String throws
                // NullPointerException. The same holds in getState, which runs first.
                switch (item.status) {
                    case "3":
                    case "4":
                        // Finished and cancelled rows get a muted text color. The color span set
                        // by getState covers the whole label, so for these two statuses the span's
                        // color is the one drawn.
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_9a));
                        break;
                    default:
                        helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.main));
                        break;
                }
                helper.setText(R.id.tv_shangban_time, getShangBanTime(item));
                helper.setText(R.id.tv_less_time, getLessTime(item));
                helper.setText(R.id.tv_price, getPrice(item.money));
            }
        };
        return adapter;
    }

    /**
     * Builds the work-time line from two optional parts, each with a label, a unit and two
     * trailing spaces. For example, work_day 5 and work_hours 40 give 上班时间：5天  上班工时：40小时, and both
     * empty give an empty string.
     */
    private String getShangBanTime(CalendarMonthResEntity.CalendarMonthEntity item) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.work_day)) {
            stringBuilder.append("上班时间：");
            stringBuilder.append(item.work_day);
            stringBuilder.append("天  ");
        }
        if (!TextUtils.isEmpty(item.work_hours)) {
            stringBuilder.append("上班工时：");
            stringBuilder.append(item.work_hours);
            stringBuilder.append("小时  ");
        }
        return stringBuilder.toString();
    }

    /**
     * Same pattern as the work-time line, for remaining days and expected amount. Either part is
     * left out when its field is empty.
     */
    private String getLessTime(CalendarMonthResEntity.CalendarMonthEntity item) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.remaining_time)) {
            stringBuilder.append("剩余时间：");
            stringBuilder.append(item.remaining_time);
            stringBuilder.append("天  ");
        }
        if (!TextUtils.isEmpty(item.work_money)) {
            stringBuilder.append("预计金额：");
            stringBuilder.append(item.work_money);
            stringBuilder.append("元  ");
        }
        return stringBuilder.toString();
    }

    /**
     * Maps status codes to labels: 2 is working, 3 completed and 4 cancelled, and any other code
     * reads not started. Only 3 and 4 get a color span, which covers the full label.
     */
    private SpannableString getState(String status) {
        SpannableString spannableString;
        switch (status) {
            case "2":
                spannableString = new SpannableString("工作中");
                break;
            case "3":
                spannableString = new SpannableString("已完成");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case "4":
                spannableString = new SpannableString("已取消");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            default:
                spannableString = new SpannableString("待开工");
                break;
        }
        return spannableString;
    }

    /**
     * Wraps the price as ¥price元 and styles only the first and last characters, black at 0.6 size,
     * so the number stands out. For example, 120 gives ¥120元, length 5, with spans on 0..1 and
     * 4..5.
     */
    private SpannableString getPrice(String price) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("¥");
        stringBuilder.append(price);
        stringBuilder.append("元");
        String str = stringBuilder.toString();

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider is transparent, so it only adds a 10dp gap between rows.
        HorizontalDividerItemDecoration hd = new HorizontalDividerItemDecoration.Builder(context)
                .size(SizeUtils.dp2px(10))
                .color(ContextCompat.getColor(context, R.color.transparent))
                .build();
        return hd;
    }
}
