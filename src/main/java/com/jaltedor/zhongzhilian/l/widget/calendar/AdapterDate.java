/*
 * Supplies the cells of a month grid for an attendance calendar: each CalendarEntity becomes one
 * cell with its day number, a status text and colors chosen by its active code, and entries with
 * day 0 are hidden fillers. setData has to run first, since it installs the list that getCount and
 * getView read and the formatter that isSameDate uses. Tapping a cell reports its entity to the
 * OnCalendarClickListener, stores its date as the selected one and redraws the grid.
 * setNotShowChooseState and setCurrentDate adjust the selection state.
 */
package com.jaltedor.zhongzhilian.l.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
public class AdapterDate extends BaseAdapter {

    private Context context;
    private ArrayList<CalendarEntity> mData;
    private OnCalendarClickListener onCalendarClickListener;
    private Date mCurrentDate;//当前选中的日期
    private SimpleDateFormat mSimpleDateFormat;//日期格式化
    private boolean mNotShowChooseState;//不显示选中的状态，即对应的时间不圈起来

    public AdapterDate(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and builds the yyyy-MM-dd formatter that isSameDate needs.
     */
    public void setData(ArrayList<CalendarEntity> list) {
        this.mData = null;
        this.mData = list;
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        notifyDataSetChanged();
    }

    /**
     * Returns a new empty list when no data is set, without storing it, so adding to that result
     * changes nothing here.
     */
    public ArrayList<CalendarEntity> getData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    @Override
    public int getCount() {
        // Reads mData directly, so the list from setData has to be in place before the grid asks
        // for its count.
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
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_calender, null);
            holder = new ViewHolder();
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        CalendarEntity bean = mData.get(position);
        if (bean == null) return v;
        holder.item = v.findViewById(R.id.item);
        holder.ll = v.findViewById(R.id.ll);
        holder.tvDay = v.findViewById(R.id.tv_day);
        holder.tvState = v.findViewById(R.id.tv_state);
        holder.llTag = v.findViewById(R.id.item_calender_rl);
        holder.tvTag = v.findViewById(R.id.tv_tag);
        // GONE keeps a filler cell from showing or taking taps, and no click listener is set on
        // it.
        if (bean.day == 0) {//补填充
            holder.item.setVisibility(View.GONE);
        } else {
            holder.item.setVisibility(View.VISIBLE);
            holder.tvDay.setText(String.valueOf(bean.day));
            // Every branch sets text, colors and background again because a recycled cell still
            // carries the previous day's look; for example active 4 with hours "8" shows the tag 迟
            // and the text 8H in red on rect_dt_2.
            switch (bean.active) {
                case 1: {
                    Log.i("Test", "");
                    // Cases 1 and 2 hide the tag area; cases 3 to 8 show it with its text.
                    holder.llTag.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.INVISIBLE);
                    holder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.tvState.setText("休息");
                    holder.tvState.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.tvDay.setTextColor(Color.parseColor("#CCCCCC"));
                }
                break;
                case 2: {//正常出勤
                    holder.llTag.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.INVISIBLE);
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_1);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#2680FF"));
                    holder.tvDay.setTextColor(Color.parseColor("#2680FF"));
                }
                break;
                case 3: {//补卡
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("补");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                case 4: {//迟到
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("迟");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                case 5: {//旷工
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("旷");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                case 6: {//缺卡
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("缺");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                case 7: {//请假
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("假");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                case 8: {//早退
                    holder.llTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("退");
                    holder.ll.setBackgroundResource(R.drawable.rect_dt_2);
                    holder.tvState.setText(bean.hours + "H");
                    holder.tvState.setTextColor(Color.parseColor("#F24751"));
                    holder.tvDay.setTextColor(Color.parseColor("#F24751"));
                }
                break;
                // Codes outside 1 to 8, such as 0, fall back to the grey rest look of case 1.
                default: {//休息
                    holder.llTag.setVisibility(View.GONE);
                    holder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    holder.tvState.setText("休息");
                    holder.tvState.setTextColor(Color.parseColor("#CCCCCC"));
                    holder.tvDay.setTextColor(Color.parseColor("#CCCCCC"));
                }
                break;
            }
            // The lambda captures this position's entity, so a tap reports it to the listener
            // first, then makes its date the selected one and rebinds every cell.
            holder.item.setOnClickListener(view -> {
                if (onCalendarClickListener != null) {
                    onCalendarClickListener.onItemClick(bean);
                }
                mCurrentDate = bean.date;
                notifyDataSetChanged();
            });
        }
        return v;
    }


    /**
     * 判断选中日期和加载的item时间是否相同
     */
    private boolean isSameDate(Date date) {
        if (mNotShowChooseState) return false;//如果不显示选中状态 直接返回false 及选中日期不和时间匹配
        if (date == null) return false;
        if (mCurrentDate == null) return false;
        String currentStr = mSimpleDateFormat.format(mCurrentDate);
        String paramStr = mSimpleDateFormat.format(date);
        return TextUtils.equals(currentStr, paramStr);
    }

    /**
     * When true, isSameDate reports no date as selected.
     */
    public void setNotShowChooseState(boolean notShowChooseState) {
        this.mNotShowChooseState = notShowChooseState;
    }

    /**
     * Holds one cell's child views; getView assigns its fields again on every bind.
     */
    class ViewHolder {
        ViewGroup item;
        ViewGroup llTag;
        ViewGroup ll;
        TextView tvTag;
        TextView tvState;
        TextView tvDay;
    }

    public void setOnItemClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    /**
     * Only stores the date and triggers no redraw; cells pick it up on their next bind.
     */
    public void setCurrentDate(Date currentDate) {
        this.mCurrentDate = currentDate;
    }
}
