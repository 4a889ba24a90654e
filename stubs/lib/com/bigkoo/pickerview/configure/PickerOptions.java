/*
 * Stand-in for com.bigkoo.pickerview.configure.PickerOptions of the Android-PickerView library
 * (com.contrarywind:Android-PickerView): the settings a builder collects for its picker view.
 * Defaults follow the library's (texts 取消/确定, 18sp title, blue buttons, years 1900-2100).
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    // year, month, day, hours, minutes, seconds
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[]{"", "", "", "", "", ""};
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Ignored here; the library, when true, shows labels on the centre row only.
     */
    public boolean isCenterLabel = true;

    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCancel = 0xFF057dff;
    public int textColorConfirm = 0xFF057dff;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = 0xFFf5f5f5;
    public int textColorCenter = 0xFF2a2a2a;
    public int dividerColor = 0xFFd5d5d5;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
