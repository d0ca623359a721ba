package com.yl.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yl.calculator.R;

import java.util.function.BiConsumer;

/**
 * The bottom dialog behind the CalChoose*Utils pickers: a title bar with 取消 / 确定 and either a
 * list (a tap picks and closes) or number wheels (确定 picks and closes).
 */
class CalChoosePickerDialog extends Dialog {

    private final LinearLayout llWheels;

    CalChoosePickerDialog(Context context, String title) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.tax_dialog_picker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ((TextView) findViewById(R.id.tv_tax_picker_title)).setText(title);
        findViewById(R.id.tv_tax_picker_cancel).setOnClickListener(v -> dismiss());
        llWheels = findViewById(R.id.ll_tax_picker_wheels);
    }

    /** Shows items as a list; tapping one closes the dialog and hands on its index. */
    void showList(String[] items, OnPick onPick) {
        findViewById(R.id.tv_tax_picker_confirm).setVisibility(View.INVISIBLE);
        ListView listView = findViewById(R.id.lv_tax_picker);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            dismiss();
            onPick.pick(position);
        });
        show();
    }

    /**
     * A rate list ("date利率name(x.xx%)" entries and the custom entry): the pick is written into
     * textView and handed on with the rate method, then, for a rate, its date and percentage.
     */
    static void showRates(Context context, String title, String[] rates, String method, TextView textView,
                          BiConsumer<String, String> onString, BiConsumer<String, String> onCode) {
        new CalChoosePickerDialog(context, title).showList(rates, position -> {
            String str = rates[position];
            textView.setText(str);
            onString.accept(str, method);
            if (str.contains("(")) {
                onCode.accept(str.substring(0, str.indexOf("利率")), str.substring(str.indexOf("(") + 1, str.indexOf("%")));
            }
        });
    }

    /** Adds a wheel over values, starting on index selected. */
    NumberPicker addWheel(String[] values, int selected) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(picker, values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        llWheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llWheels.setVisibility(View.VISIBLE);
        return picker;
    }

    /** Puts other values on a wheel (the city wheel when the province changes). */
    static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
    }

    /** Shows the wheels; 确定 closes the dialog and runs onConfirm. */
    void showWheels(Runnable onConfirm) {
        findViewById(R.id.tv_tax_picker_confirm).setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        show();
    }

    interface OnPick {
        void pick(int position);
    }
}
