/*
 * Builds a city-choice header view. It inflates its layout, hands the inner list to a
 * CityHeaderDelegate filled with six fixed cities, and forwards a tapped city name to the
 * callback. The location text and the re-locate button are driven from outside through
 * setLocationTxt and the optional click listener.
 */
package com.jaltedor.zhongzhilian.l.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.OnHeaderDelegateCallBack;
import com.jaltedor.zhongzhilian.l.delegate.CityHeaderDelegate;

public class CityHeaderViewHolder {
    private CityHeaderDelegate mDelegate;
    private TextView mTvCity;
    private View mInflate;

    public CityHeaderViewHolder(Activity activity, View.OnClickListener onClickListener, OnHeaderDelegateCallBack onHeaderDelegateCallBack) {
        // Inflated without a parent, so the caller has to add getHeaderView() to a container for
        // it to appear.
        mInflate = LayoutInflater.from(activity).inflate(R.layout.header_city_choose, null, false);
        mTvCity = mInflate.findViewById(R.id.tv_city);
        if (onClickListener != null) {
            mInflate.findViewById(R.id.tv_location_again).setOnClickListener(onClickListener);
        }
        mDelegate = new CityHeaderDelegate(activity, mInflate.findViewById(R.id.recyclerView));
        mDelegate.setOnItemClick((adapter, view, position) -> {
            if (onHeaderDelegateCallBack != null) {
                // Casts the clicked adapter item to String; nothing is forwarded when no callback
                // was given.
                onHeaderDelegateCallBack.onItemClick((String) adapter.getData().get(position));
            }
        });
        getData();
    }

    private void getData() {
        mDelegate.additem("北京");
        mDelegate.additem("上海");
        mDelegate.additem("深圳");
        mDelegate.additem("广州");
        mDelegate.additem("杭州");
        mDelegate.additem("成都");
    }

    public View getHeaderView() {
        return mInflate;
    }

    public void setLocationTxt(String location) {
        // Null or empty input shows blank text.
        mTvCity.setText(TextUtils.isEmpty(location) ? "" : location);
    }

}
