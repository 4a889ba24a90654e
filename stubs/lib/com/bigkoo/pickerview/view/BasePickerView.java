/*
 * Stand-in for com.bigkoo.pickerview.view.BasePickerView of the Android-PickerView library
 * (com.contrarywind:Android-PickerView): a bottom dialog with a title bar (cancel button, title,
 * confirm button) above a row of wheels, here android.widget.NumberPicker.
 * Confirm calls returnData() and closes the dialog; cancel only closes it. A test confirms by
 * calling returnData() on the view, or by clicking the confirm button (text 确定) in the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Builds the title bar and an empty wheel row in the constructor, so a subclass adds its wheels
 * with addWheel only after super(...) returns. show, isShowing and dismiss all go to one Dialog,
 * placed full width at the bottom and also closed by a touch outside it. Unlike the library, this
 * stub never applies the options' textSizeContent, textColorCenter or dividerColor, so those
 * settings change nothing here.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final LinearLayout wheelsLayout;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(pickerOptions.bgColorTitle);

        TextView btnCancel = new TextView(context);
        btnCancel.setText(pickerOptions.textContentCancel);
        btnCancel.setTextColor(pickerOptions.textColorCancel);
        btnCancel.setPadding(padding, padding / 2, padding, padding / 2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvTitle = new TextView(context);
        tvTitle.setText(pickerOptions.textContentTitle);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeTitle);
        tvTitle.setGravity(Gravity.CENTER);

        TextView btnSubmit = new TextView(context);
        btnSubmit.setText(pickerOptions.textContentConfirm);
        btnSubmit.setTextColor(pickerOptions.textColorConfirm);
        btnSubmit.setPadding(padding, padding / 2, padding, padding / 2);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });

        titleBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Adds one wheel to the row; it shows only when visible is true.
     */
    protected NumberPicker addWheel(boolean visible) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Hands the current selection to the listener, as the confirm button does.
     */
    public abstract void returnData();

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
