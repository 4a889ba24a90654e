package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupCommonConfirmListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowDismissListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowShowListener;
import com.jaltedor.zhongzhilian.l.delegate.PopDelegate;

import java.util.List;

/**
 * Drop-down single-choice list with reset and confirm; confirm reports the checked text, or an
 * empty string when nothing is checked. The area variant also shows the city the list belongs
 * to. Call init before use.
 */
public class PopupWindowCommon extends PopupWindow {
    private OnPopupWindowShowListener showListener;
    private OnPopupWindowDismissListener dismissListener;
    private OnPopupCommonConfirmListener confirmListener;
    private PopDelegate mDelegate;
    private TextView mTvCity;
    /**
     * The row checked at the last confirm, -1 for none; setLashChecked puts the list back to it.
     */
    private int mLastChecked = -1;
    private String mCityName;

    /**
     * isArea only decides whether the city line is shown; the list works the same either way.
     */
    public PopupWindowCommon(Context context, boolean isArea) {
        final View contentView = View.inflate(context, R.layout.pop_common, null);
        mDelegate = new PopDelegate(contentView);
        mTvCity = contentView.findViewById(R.id.tv_city);
        mTvCity.setVisibility(isArea ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset is a confirm with no row checked: the listener gets an empty string and
                // the remembered row becomes -1.
                mDelegate.setCheckPosition(-1);
                confirm();
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        setContentView(contentView);
        // Forwards every dismiss, whether from confirm, reset or elsewhere, to the listener given
        // in init.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void confirm() {
        // Remembered so that setLashChecked can return to it after an unconfirmed change.
        mLastChecked = mDelegate.getCheckPosition();
        // The rows are the strings given to updateView, hence the cast.
        String result = mLastChecked == -1 ? "" : (String) mDelegate.getData().get(mLastChecked);
        if (confirmListener != null) {
            confirmListener.onConfirm(result);
        }
        // The listener runs first, while the window is still showing.
        dismiss();
    }

    public void init(OnPopupWindowShowListener showListener,
                     OnPopupWindowDismissListener dismissListener,
                     OnPopupCommonConfirmListener confirmListener) {
        this.showListener = showListener;
        this.dismissListener = dismissListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // No taller than the room below the anchor: the list scrolls and the buttons stay on the screen.
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View contentView = getContentView();
        // Width is fixed to the visible frame; height is capped at the room below the anchor.
        // Example: frame bottom 2000, anchor top 300, anchor height 120 gives at most 1580.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(frame.bottom - location[1] - anchor.getHeight(), View.MeasureSpec.AT_MOST));
        // Must be set before super.showAsDropDown, which uses the height the window has at that
        // point.
        setHeight(contentView.getMeasuredHeight());
        super.showAsDropDown(anchor);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Drops a check that was made but not confirmed.
     */
    public void setLashChecked() {
        mDelegate.setCheckPosition(mLastChecked);
        // The adapter is told so the rows redraw their checked state.
        mDelegate.getAdapter().notifyDataSetChanged();
    }

    public void updateView(List<String> list) {
        mDelegate.clearData();
        mDelegate.addList(list);
    }

    /**
     * Another city has other areas, so the check confirmed for the previous city is dropped.
     */
    public void setCityName(String cityName) {
        // TextUtils.equals handles nulls, so the first city ever set also counts as a change.
        if (!TextUtils.equals(cityName, mCityName)) {
            mLastChecked = -1;
            setLashChecked();
        }
        mCityName = cityName;
        mTvCity.setText(cityName);
    }
}
