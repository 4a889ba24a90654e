package com.jaltedor.zhongzhilian.l.definterface;

import java.util.Date;

/**
 * The day picked in the calendar dialog.
 */
public interface CalendarDialogCallBack {
    /**
     * From CalendarDialog: the time the dialog was built if no day was tapped.
     */
    void onChoose(Date date);
}
