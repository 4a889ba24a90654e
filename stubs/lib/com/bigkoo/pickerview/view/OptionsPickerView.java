/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView of the Android-PickerView library
 * (com.contrarywind:Android-PickerView), which no registry here serves: up to three linked wheels;
 * the second lists options2Items.get(first), the third options3Items.get(first).get(second).
 * An item's label is getPickerViewText() for an IPickerViewData, else toString().
 * A test picks with setSelectOptions(o1, o2, o3) (or by turning the wheels, first to last) and
 * confirms with returnData() (or the 确定 button): the listener gets the three indices.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mWheel1 = addWheel(true);
        mWheel2 = addWheel(false);
        mWheel3 = addWheel(false);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                updateWheels();
            }
        };
        mWheel1.setOnValueChangedListener(listener);
        mWheel2.setOnValueChangedListener(listener);
        mWheel3.setOnValueChangedListener(listener);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mOption1 = 0;
        mOption2 = 0;
        mOption3 = 0;
        mWheel2.setVisibility(options2Items != null ? NumberPicker.VISIBLE : NumberPicker.GONE);
        mWheel3.setVisibility(options3Items != null ? NumberPicker.VISIBLE : NumberPicker.GONE);
        updateWheels();
    }

    /**
     * Selects the given indices, each kept within its list.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        updateWheels();
    }

    private void readWheels() {
        mOption1 = mWheel1.getValue();
        mOption2 = mWheel2.getValue();
        mOption3 = mWheel3.getValue();
    }

    /**
     * Fills each wheel with the items its level shows for the choices above it, keeping each
     * index where the shorter list allows.
     */
    private void updateWheels() {
        List<T> level1 = mOptions1Items;
        mOption1 = fill(mWheel1, level1, mOption1);
        List<T> level2 = null;
        if (mOptions2Items != null && mOption1 < mOptions2Items.size()) {
            level2 = mOptions2Items.get(mOption1);
        }
        mOption2 = fill(mWheel2, level2, mOption2);
        List<T> level3 = null;
        if (mOptions3Items != null && mOption1 < mOptions3Items.size()
                && mOptions3Items.get(mOption1) != null && mOption2 < mOptions3Items.get(mOption1).size()) {
            level3 = mOptions3Items.get(mOption1).get(mOption2);
        }
        mOption3 = fill(mWheel3, level3, mOption3);
    }

    private int fill(NumberPicker wheel, List<T> items, int index) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int value = Math.max(0, Math.min(index, labels.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
        return value;
    }

    @Override
    public void returnData() {
        // a wheel may have been set directly (setValue does not notify), so read them first
        readWheels();
        updateWheels();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mOption1, mOption2, mOption3, null);
        }
    }
}
