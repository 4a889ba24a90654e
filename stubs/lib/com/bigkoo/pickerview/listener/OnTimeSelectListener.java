/*
 * Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener of the Android-PickerView
 * library (com.contrarywind:Android-PickerView): called with the picked date when a
 * TimePickerView is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
