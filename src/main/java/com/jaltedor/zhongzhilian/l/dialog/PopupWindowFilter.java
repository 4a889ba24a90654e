/*
 * A full-width drop-down filter panel that collects a start and end date, a money text and one of
 * three mutually exclusive status chips, then hands them to a confirm listener as a
 * PopFilterEntity. The constructor inflates the layout, caches the views and wires every click,
 * but the show, dismiss and confirm listeners only arrive through init, and each use skips a null
 * listener. Date picks go through CalendarDialog into mStarDate and mEndDate, and each selector
 * checks the new date against the other before accepting it and refreshing the day count. Cancel
 * resets the panel and reports the emptied filter with a true flag; confirm reports the current
 * state with false; both then dismiss, which reaches the dismiss listener.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.CalendarDialogCallBack;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupFilterConfirmListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowDismissListener;
import com.jaltedor.zhongzhilian.l.definterface.OnPopupWindowShowListener;
import com.jaltedor.zhongzhilian.l.entity.PopFilterEntity;
import com.jaltedor.zhongzhilian.l.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 要展示的Filter数据，使用前，请调用init方法
 */
public class PopupWindowFilter extends PopupWindow {
    private Context context;
    private OnPopupWindowShowListener showListener;
    private OnPopupWindowDismissListener dismissListener;
    private OnPopupFilterConfirmListener confirmListener;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvDateCount;
    private EditText mEtPrice;
    private TextView mTvApplied;//已申请
    private TextView mTvGranted;//已发放
    private TextView mTvRefused;//已拒绝
    /**
     * Picked start date, null until chosen or after clearView; getFilterPopData sends 0 for null
     * and selectEndTime checks against it.
     */
    private Date mStarDate;
    /**
     * Picked end date, null until chosen or after clearView; getFilterPopData sends 0 for null and
     * selectStartTime checks against it.
     */
    private Date mEndDate;

    public PopupWindowFilter(Context context) {
        this.context = context;

        final View contentView = View.inflate(context, R.layout.pop_filter, null);
        this.mTvStartTime = contentView.findViewById(R.id.tv_start_time);
        this.mTvEndTime = contentView.findViewById(R.id.tv_end_time);
        this.mTvDateCount = contentView.findViewById(R.id.tv_count);
        this.mEtPrice = contentView.findViewById(R.id.et_price);
        this.mTvApplied = contentView.findViewById(R.id.tv_applied);
        this.mTvGranted = contentView.findViewById(R.id.tv_granted);
        this.mTvRefused = contentView.findViewById(R.id.tv_refused);

        // Each chip handler selects its own chip, turns it blue and deselects the other two in
        // grey, so at most one chip is ever selected; getFilterPopData reads only isSelected to
        // derive jobState.
        mTvApplied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvApplied.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_blue));
                mTvGranted.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvRefused.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvApplied.setSelected(true);
                mTvGranted.setSelected(false);
                mTvRefused.setSelected(false);
            }
        });
        mTvGranted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvApplied.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvGranted.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_blue));
                mTvRefused.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvApplied.setSelected(false);
                mTvGranted.setSelected(true);
                mTvRefused.setSelected(false);
            }
        });
        mTvRefused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvApplied.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvGranted.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
                mTvRefused.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_blue));
                mTvApplied.setSelected(false);
                mTvGranted.setSelected(false);
                mTvRefused.setSelected(true);
            }
        });
        View.OnClickListener startClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartTime();
            }
        };
        // The label and the time text share one listener so a tap on either opens the start
        // picker; the end picker below is wired the same way.
        contentView.findViewById(R.id.tv2).setOnClickListener(startClickListener);
        mTvStartTime.setOnClickListener(startClickListener);

        View.OnClickListener endClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEndTime();
            }
        };
        contentView.findViewById(R.id.tv3).setOnClickListener(endClickListener);
        mTvEndTime.setOnClickListener(endClickListener);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing runs before getFilterPopData, so the listener gets the emptied filter:
                // both times 0, empty money and jobState -1, with true marking a reset.
                clearView();
                if (confirmListener != null) {
                    confirmListener.onConfirm(getFilterPopData(), true);
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmListener != null) {
                    // Reports the current choices without clearing them, so they are still shown
                    // the next time the panel opens.
                    confirmListener.onConfirm(getFilterPopData(), false);
                }
                dismiss();
            }
        });

        setContentView(contentView);
        // Forwards the popup's own dismiss event, so the dismissals after cancel and confirm also
        // reach the optional listener.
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
        // Focusable so the price EditText can receive keyboard input.
        setFocusable(true);
    }

    /**
     * 显示后通知showListener
     *
     * @param anchor 锚点view
     */
    @Override
    public void showAsDropDown(View anchor) {
        // The listener runs after super, so the window is already showing; the other show
        // overloads are not overridden and do not notify it.
        super.showAsDropDown(anchor);

        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Stores the three callbacks; any may be null. Call before showing, or show, dismiss and
     * confirm events are not reported.
     */
    public void init(OnPopupWindowShowListener showListener,
                     OnPopupWindowDismissListener dismissListener,
                     OnPopupFilterConfirmListener confirmListener) {
        this.showListener = showListener;
        this.dismissListener = dismissListener;
        this.confirmListener = confirmListener;
    }

    /**
     * Puts the panel back to its empty state: both dates null, count and price blank, both time
     * labels back to the placeholder, and every chip deselected with a grey background.
     */
    public void clearView() {
        mStarDate = null;
        mEndDate = null;
        if (mTvDateCount != null) {
            mTvDateCount.setText("");
        }
        if (mTvStartTime != null) {
            mTvStartTime.setText("请选择");
        }
        if (mTvEndTime != null) {
            mTvEndTime.setText("请选择");
        }
        if (mEtPrice != null) {
            mEtPrice.setText("");
        }
        if (mTvApplied != null) {
            mTvApplied.setSelected(false);
            mTvApplied.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
        }
        if (mTvGranted != null) {
            mTvGranted.setSelected(false);
            mTvGranted.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
        }
        if (mTvRefused != null) {
            mTvRefused.setSelected(false);
            mTvRefused.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2_gray));
        }
    }

    private PopFilterEntity getFilterPopData() {
        String money = mEtPrice.getText().toString().trim();
        // The chips keep at most one selected, so the order of these checks does not matter; for
        // example, with only the granted chip selected jobState ends as 2. Money is trimmed and
        // may be an empty string.
        int jobState = -1;//-1未选择 1已申请 2已发放 3已拒绝
        if (mTvApplied.isSelected()) jobState = 1;
        if (mTvGranted.isSelected()) jobState = 2;
        if (mTvRefused.isSelected()) jobState = 3;
        return new PopFilterEntity(mStarDate == null ? 0 : mStarDate.getTime(),
                mEndDate == null ? 0 : mEndDate.getTime(), money, jobState);
    }

    /**
     * Opens a calendar picker; a date is rejected with a toast, keeping the previous start, when
     * DateUtils.getTimeDistance(date, mEndDate) is positive, which the message treats as starting
     * after the end.
     */
    private void selectStartTime() {

        new CalendarDialog(context, new CalendarDialogCallBack() {
            @Override
            public void onChoose(Date date) {

                if (mEndDate != null && DateUtils.getTimeDistance(date, mEndDate) > 0) {

                    ToastUtils.showShort("开始时间不能大于结束时间");
                    return;
                }
                mStarDate = date;
                mTvStartTime.setText(getDate(date));
                if (mEndDate != null) {

                    // The day count shown as "共N天" is refreshed only once both dates exist, from
                    // getTimeDistance1(end, start).
                    mTvDateCount.setText("共" + DateUtils.getTimeDistance1(mEndDate, mStarDate) + "天");
                }
            }
        }).show();
    }

    /**
     * Mirrors selectStartTime: a date is rejected with a toast when getTimeDistance(date,
     * mStarDate) is negative, which the message treats as ending before the start; otherwise it is
     * stored and shown.
     */
    private void selectEndTime() {
        new CalendarDialog(context, new CalendarDialogCallBack() {
            @Override
            public void onChoose(Date date) {

                if (mStarDate != null && DateUtils.getTimeDistance(date, mStarDate) < 0) {

                    ToastUtils.showShort("结束时间不能小于开始时间");
                    return;
                }
                mEndDate = date;
                mTvEndTime.setText(getDate(date));
                if (mStarDate != null) {

                    mTvDateCount.setText("共" + DateUtils.getTimeDistance1(mEndDate, mStarDate) + "天");
                }
            }
        }).show();
    }


    /**
     * Builds the label as month and day, a space and the weekday name, both formatted in the
     * default locale.
     */
    private SpannableString getDate(Date date) {

        String format = new SimpleDateFormat("MM月dd日").format(date);
        String week = new SimpleDateFormat("E").format(date);

        SpannableString spannableString = new SpannableString(format + " " + week);
        // The span starts at format.length(), so the space and the weekday are drawn at 70% size;
        // with "MM月dd日" the date part is 6 characters, so the span runs from index 6 to the end.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), format.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
