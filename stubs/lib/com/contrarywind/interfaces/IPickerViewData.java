/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData of the Android-PickerView library
 * (com.contrarywind:wheelview), which no registry here serves: an item that gives its own label
 * to OptionsPickerView.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
