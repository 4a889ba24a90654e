/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView of the Android-PickerView library
 * (com.contrarywind:Android-PickerView), which no registry here serves: wheels for year, month,
 * day, hours, minutes and seconds (those the builder's type shows), kept inside the range; hidden
 * fields keep the values of the date that was set (the present moment unless setDate is called).
 * A test confirms with returnData() (or the 确定 button): the listener gets the picked Date.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] LOWEST = {1900, 0, 1, 0, 0, 0};
    private static final int[] HIGHEST = {2100, 11, 31, 23, 59, 59};

    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final int[] mValues = new int[6];
    private final int[] mStart = new int[6];
    private final int[] mEnd = new int[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < 6; i++) {
            mStart[i] = pickerOptions.startDate != null ? pickerOptions.startDate.get(FIELDS[i]) : LOWEST[i];
            mEnd[i] = pickerOptions.endDate != null ? pickerOptions.endDate.get(FIELDS[i]) : HIGHEST[i];
        }
        for (int i = 0; i < 6; i++) {
            final int index = i;
            // A null label adds no suffix here; the library shows its own unit text for that wheel
            // instead.
            final String label = pickerOptions.labels[i] == null ? "" : pickerOptions.labels[i];
            NumberPicker wheel = addWheel(pickerOptions.type[i]);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Calendar months count from 0
                    return (index == 1 ? value + 1 : value) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[index] = newVal;
                    updateWheels();
                }
            });
            mWheels[i] = wheel;
        }
        setDate(Calendar.getInstance());
    }

    /**
     * Preselects the given date (the present moment when null), moved into the range.
     */
    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mValues[i] = c.get(FIELDS[i]);
        }
        updateWheels();
    }

    /**
     * Clamps each field, from year down to seconds, to what the range allows given the fields
     * above it, and sets every wheel's bounds and value.
     */
    private void updateWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = atStart ? mStart[i] : LOWEST[i];
            int max = atEnd ? mEnd[i] : (i == 2 ? daysInMonth(mValues[0], mValues[1]) : HIGHEST[i]);
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            NumberPicker wheel = mWheels[i];
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(mValues[i]);
            atStart = atStart && mValues[i] == mStart[i];
            atEnd = atEnd && mValues[i] == mEnd[i];
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void returnData() {
        // a wheel may have been set directly (setValue does not notify), so read the shown ones
        for (int i = 0; i < 6; i++) {
            if (mPickerOptions.type[i]) {
                mValues[i] = mWheels[i].getValue();
            }
        }
        updateWheels();
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
