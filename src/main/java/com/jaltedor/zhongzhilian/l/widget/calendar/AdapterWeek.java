/*
 * Supplies the seven one-character weekday labels to a grid, one cell per label, and reuses a
 * recycled cell when it is given one.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;

/**
 * 日历星期标题适配器: the weekday row above the day grid, Sunday first, as the grid's padding
 * cells (DateUtil.getFirstDayOfMonth - 1) assume.
 */
public class AdapterWeek extends BaseAdapter {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Used only to get the LayoutInflater for new cells.
     */
    private Context context;

    public AdapterWeek(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public String getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        // A recycled cell still holds its old text, so the label is set on every call and not only
        // after inflating.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_week, container, false);
        }
        ((TextView) v.findViewById(R.id.tv_week)).setText(WEEK[position]);
        return v;
    }
}
