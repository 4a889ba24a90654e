package com.jaltedor.zhongzhilian.l.definterface;

/**
 * Header clicks of the month calendar: the year and month arrows and the month title.
 */
public interface OnCalenderClickListener {
    /**
     * This is not OnCalendarClickListener, which reports day cells; this one reports only the
     * header.
     */
    void onLeftYearClick();

    void onLeftMonthClick();

    void onRightMonthClick();

    void onRightYearClick();

    void onTimeClick();
}
