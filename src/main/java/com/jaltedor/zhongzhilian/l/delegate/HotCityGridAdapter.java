/*
 * Supplies the GridView that lists hot cities, one TextView per City showing its name. setData
 * swaps in a new list and calls notifyDataSetChanged, so the grid redraws right away. Views are
 * recycled through a HotCityViewHolder kept in each view's tag, which saves a findViewById on
 * every reuse.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.bean.City;

import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;

    public HotCityGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * only after another notify.
     */
    public void setData(List<City> mCities) {
        this.mCities = mCities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is not asked for any position before
        // setData supplies a list.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a setData that reorders
        // cities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder hotCityViewHolder;
        // Inflates and tags a new cell only when the grid has no view to reuse; a reused view gets
        // its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            hotCityViewHolder = new HotCityViewHolder();
            hotCityViewHolder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(hotCityViewHolder);
        } else {
            hotCityViewHolder = (HotCityViewHolder) convertView.getTag();
        }

        hotCityViewHolder.name.setText(mCities.get(position).getName());
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }

}
