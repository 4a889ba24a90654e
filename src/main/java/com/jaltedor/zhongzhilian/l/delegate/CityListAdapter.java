/*
 * setData puts two header rows ahead of the sorted cities, gathers the hot cities, and records the
 * first row of each letter. getView then picks one of three layouts by row: the locate row, the
 * hot-city grid, or a plain city row with a letter header. Every tap goes to one
 * OnCityClickListener: the locate row calls onLocateClick or onCityClick depending on
 * mLocateState, and the grid and city rows call onCityClick. updateLocateState changes only the
 * locate row's text and what its tap does.
 */
package com.jaltedor.zhongzhilian.l.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.bean.City;
import com.jaltedor.zhongzhilian.l.utils.pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The city chooser's list: first the located city (row "#"), then the hot cities in a grid (row
 * "热"), then every city under the first letter of its pinyin. The locate row shows the locate
 * state: 111 locating, 666 failed (a tap locates again), 888 located (a tap picks the city).
 */
public class CityListAdapter extends BaseAdapter {
    private static final int LOCATING = 111;
    private static final int FAILED = 666;
    private static final int SUCCESS = 888;

    private Context mContext;
    private List<City> mCities = new ArrayList<>();
    private List<City> mHotCities = new ArrayList<>();
    /**
     * Maps an upper-case first letter to the first row that has it; "#" is always row 0 and "热"
     * row 1.
     */
    private HashMap<String, Integer> mLetterIndexes = new HashMap<>();
    private int mLocateState = LOCATING;
    private String mLocatedCity;
    private OnCityClickListener mOnCityClickListener;

    /**
     * Calling setData with an empty list puts the two header rows in place before any cities
     * arrive.
     */
    public CityListAdapter(Context context) {
        mContext = context;
        setData(new ArrayList<City>());
    }

    /**
     * The cities, sorted by pinyin.
     */
    public void setData(List<City> cities) {
        mCities.clear();
        // These two rows have pinyin "#" and "热", which become their own letter keys; they are not
        // hot, so they never show up in the grid.
        mCities.add(new City(0, "#", "#", false));
        mCities.add(new City(0, "热", "热", false));
        mCities.addAll(cities);
        mHotCities.clear();
        mLetterIndexes.clear();
        for (int i = 0; i < mCities.size(); i++) {
            City city = mCities.get(i);
            if (city.isHot()) {
                mHotCities.add(city);
            }
            // Only the first row of each letter is kept, which makes sense because the list is
            // sorted. For example, 安庆 and 鞍山 at rows 2 and 3 both give "A", so "A" maps to 2.
            // Every pinyin must be non-empty, or substring(0, 1) throws.
            if (!mLetterIndexes.containsKey(getLetter(i))) {
                mLetterIndexes.put(getLetter(i), i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A state other than 111 or 666 shows the located city's name, but a tap picks it only when
     * the state is 888.
     */
    public void updateLocateState(int state, String city) {
        mLocateState = state;
        mLocatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * The row where the letter's cities begin, -1 when no city has the letter.
     */
    public int getLetterPosition(String letter) {
        Integer position = mLetterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    private String getLetter(int position) {
        // Upper-cased, so lower-case pinyin such as "anqing" matches the "A" key.
        return mCities.get(position).getPinyin().substring(0, 1).toUpperCase();
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        mOnCityClickListener = onCityClickListener;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is type 0, row 1 is type 1, and every other row is type 2. getViewTypeCount must
        // stay 3 so that each recycled convertView gets the matching layout.
        return position < 2 ? position : 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_locate, parent, false);
                }
                TextView tvLocated = convertView.findViewById(R.id.tv_located_city);
                tvLocated.setText(mLocateState == LOCATING ? "正在定位..." : mLocateState == FAILED ? "定位失败，点击重新定位" : mLocatedCity);
                // The listener is set again on each bind and reads mLocateState when tapped, so it
                // follows the latest state.
                tvLocated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnCityClickListener == null) {
                            return;
                        }
                        if (mLocateState == FAILED) {
                            mOnCityClickListener.onLocateClick();
                        } else if (mLocateState == SUCCESS && !TextUtils.isEmpty(mLocatedCity)) {
                            // A new City is built from the located name. Because equality is by
                            // name, it equals any listed city with that name.
                            mOnCityClickListener.onCityClick(new City(0, mLocatedCity, PinyinUtils.getPinYin1(mLocatedCity), false));
                        }
                    }
                });
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_hot, parent, false);
                }
                GridView gridView = convertView.findViewById(R.id.gv_hot_city);
                // Each bind creates a new grid adapter filled from the current mHotCities.
                final HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext);
                hotCityGridAdapter.setData(mHotCities);
                gridView.setAdapter(hotCityGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (mOnCityClickListener != null) {
                            mOnCityClickListener.onCityClick(hotCityGridAdapter.getItem(i));
                        }
                    }
                });
                break;
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
                }
                final City city = mCities.get(position);
                TextView tvLetter = convertView.findViewById(R.id.tv_letter);
                tvLetter.setText(getLetter(position));
                // The letter header shows only on the first row of its letter, for example on row
                // 2 but not row 3 in the 安庆/鞍山 case.
                tvLetter.setVisibility(getLetterPosition(getLetter(position)) == position ? View.VISIBLE : View.GONE);
                TextView tvName = convertView.findViewById(R.id.tv_name);
                tvName.setText(city.getName());
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnCityClickListener != null) {
                            mOnCityClickListener.onCityClick(city);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(City city);

        void onLocateClick();
    }
}
