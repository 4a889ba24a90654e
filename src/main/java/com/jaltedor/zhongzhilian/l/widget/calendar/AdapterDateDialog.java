/*
 * Supplies cells for a simpler month grid: each CalendarEntity shows only its day number, grey for
 * past days and dark otherwise, and the cell whose date matches the selected date gets a blue
 * stroke background. The constructor sets an empty list, today as the selection and the formatter,
 * so the adapter works before setData is called. A tap reports the entity, moves the selection to
 * its date and redraws every cell.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.OnCalendarClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日历行适配器
 */
public class AdapterDateDialog extends BaseAdapter {

    private Context context;
    private ArrayList<CalendarEntity> mData;
    private OnCalendarClickListener onCalendarClickListener;
    private Date mCurrentDate;//当前选中的日期
    private SimpleDateFormat mSimpleDateFormat;//日期格式化

    public AdapterDateDialog(Context context, OnCalendarClickListener onCalendarClickListener) {
        this.context = context;
        mData = new ArrayList<>();
        mCurrentDate = new Date();
        this.onCalendarClickListener = onCalendarClickListener;
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Keeps the caller's list itself and redraws all cells.
     */
    public void setData(ArrayList<CalendarEntity> list) {
        this.mData = null;
        this.mData = list;
        notifyDataSetChanged();
    }

    public ArrayList<CalendarEntity> getData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CalendarEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        // Holders come back from recycled views, but the children are looked up again on every
        // bind.
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_calender_simple, null);
            holder = new ViewHolder();
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        CalendarEntity bean = mData.get(position);
        if (bean == null) return v;
        holder.item = v.findViewById(R.id.item);
        holder.clDay = v.findViewById(R.id.cl_day);
        holder.tvDay = v.findViewById(R.id.tv_day);
        if (bean.day == 0) {//补填充
            holder.item.setVisibility(View.GONE);
        } else {
            holder.item.setVisibility(View.VISIBLE);
            holder.tvDay.setText(String.valueOf(bean.day));
            holder.tvDay.setTextColor(ContextCompat.getColor(context, bean.isBefore ? R.color.color_c : R.color.sign_yes));//是否是过去的日期 true：灰色，反之深色
            // The else branch resets the background to white because a recycled cell may still
            // carry the stroke of a previously selected day.
            if (isSameDate(bean.date)) {//比较圈起来
                holder.clDay.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_stroke_blue));
            } else {//恢复默认
                holder.clDay.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // Also set on filler cells, but those are GONE and cannot be tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCalendarClickListener != null) {
                    onCalendarClickListener.onItemClick(bean);
                }
                mCurrentDate = bean.date;
                notifyDataSetChanged();
            }
        });
        return v;
    }


    /**
     * 判断选中日期和加载的item时间是否相同
     */
    private boolean isSameDate(Date date) {
        // Compares on the day through the yyyy-MM-dd format; with the constructor's default
        // selection, today's cell is the one outlined.
        if (date == null) return false;
        if (mCurrentDate == null) return false;
        String currentStr = mSimpleDateFormat.format(mCurrentDate);
        String paramStr = mSimpleDateFormat.format(date);
        return TextUtils.equals(currentStr, paramStr);
    }

    class ViewHolder {
        ViewGroup item;
        ViewGroup clDay;
        TextView tvDay;
    }

}
