/* Stand-in for Android-PickerView's TimePickerView (library not served): a working date/time
 * picker written from the app's callers (Cal_A_Datecalcu, Cal_A_Life), made of framework
 * NumberPickers in a bottom Dialog. */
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

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Title bar (cancel, title, submit) over one column per field turned on (year, month, day, hour,
 * minute, second), each followed by its label. It opens on the current moment; fields that are
 * off keep that moment's value. Submit hands the picked moment to the listener.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar picked = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener, String titleText,
                          String cancelText, String submitText, int titleSize, int subCalSize,
                          boolean[] type, String[] labels, boolean cyclic, boolean outSideCancelable) {
        picked.set(Calendar.MILLISECOND, 0);
        // The picker is shown in a Dialog here, whereas the library's TimePickerView, unless set
        // up as a dialog, adds itself to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, cancelText, subCalSize, Color.rgb(0x99, 0x99, 0x99));
        TextView title = text(context, titleText, titleSize, Color.rgb(0x22, 0x22, 0x22));
        title.setGravity(Gravity.CENTER);
        final TextView submit = text(context, submitText, subCalSize, Color.rgb(0x3D, 0x7E, 0xF5));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(i == 2 ? picked.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            picker.setValue(picked.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setWrapSelectorWheel(cyclic);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            if (type[i]) {
                columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView label = text(context, labels[i], subCalSize, Color.rgb(0x33, 0x33, 0x33));
                label.setPadding(0, 0, 0, 0);
                columns.addView(label);
            }
        }
        NumberPicker.OnValueChangeListener daysOfMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        pickers[0].setOnValueChangedListener(daysOfMonth);
        pickers[1].setOnValueChangedListener(daysOfMonth);
        root.addView(columns);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fitDays();
                for (int i = 0; i < 6; i++) {
                    picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                }
                dialog.dismiss();
                listener.onTimeSelect(picked.getTime(), v);
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    /** Keeps the day column within the days of the chosen year and month (28 to 31). */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
