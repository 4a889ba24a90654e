package com.jaltedor.zhongzhilian.l.definterface;

import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarEntity;

/**
 * A tapped day cell of the month calendar.
 */
public interface OnCalendarClickListener {
    /**
     * CalendarDialog keeps the tapped cell's date as the day to confirm.
     */
    void onItemClick(CalendarEntity entity);
}
