/*
 * The day cell's listener keeps only the last tapped day in mChooseDate. Confirm closes the dialog
 * and then hands that date to the callback, and cancel just closes it. With no tap, the date is
 * the Date created with the dialog.
 */
package com.jaltedor.zhongzhilian.l.dialog;

import android.content.Context;
import android.view.View;

import com.jaltedor.zhongzhilian.l.R;
import com.jaltedor.zhongzhilian.l.definterface.CalendarDialogCallBack;
import com.jaltedor.zhongzhilian.l.definterface.OnCalendarClickListener;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarEntity;
import com.jaltedor.zhongzhilian.l.widget.calendar.CalendarViewDialog;

import java.util.Date;

/**
 * Month calendar rising from the bottom: a tap rings a day, confirm hands that day to the
 * callback. Today is ringed at the start, as the calendar's adapter does.
 */
public class CalendarDialog extends BaseBottomDialog {

    private CalendarDialogCallBack callBack;
    /**
     * This Date holds the time the dialog was built, not midnight, so confirming without a tap
     * returns that moment.
     */
    private Date mChooseDate = new Date();

    public CalendarDialog(Context context, CalendarDialogCallBack callBack) {
        super(context, R.layout.dialog_calendar);
        this.callBack = callBack;
    }

    @Override
    protected void initView(View view) {
        CalendarViewDialog calendarView = view.findViewById(R.id.calendar);
        calendarView.init(new OnCalendarClickListener() {
            @Override
            public void onItemClick(CalendarEntity entity) {
                // Each tap replaces the earlier choice.
                mChooseDate = entity.date;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; a null callback leaves just the close.
                dismiss();
                if (callBack != null) callBack.onChoose(mChooseDate);
            }
        });
    }
}
