/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener of the Android-PickerView
 * library (com.contrarywind:Android-PickerView): called with the three picked indices when an
 * OptionsPickerView is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
