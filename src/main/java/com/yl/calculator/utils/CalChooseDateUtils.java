package com.yl.calculator.utils;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Year and month wheels for the first repayment month. The pick is written into the TextView as
 * "yyyy-MM" and handed on as year ("2024") and two-digit month ("05").
 */
public class CalChooseDateUtils {

    private static final int FIRST_YEAR = 1990;
    private static final int LAST_YEAR = 2060;

    public interface Success {
        void Success_String(String year, String month);
    }

    /** Opens on year and month (e.g. "2024", "05"). */
    public static void showPickerView(Context context, String year, String month, TextView textView, Success success) {
        String[] years = new String[LAST_YEAR - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format("%02d", i + 1);
        }
        CalChoosePickerDialog dialog = new CalChoosePickerDialog(context, "首次还款时间");
        NumberPicker yearPicker = dialog.addWheel(years, Integer.parseInt(year) - FIRST_YEAR);
        NumberPicker monthPicker = dialog.addWheel(months, Integer.parseInt(month) - 1);
        dialog.showWheels(() -> {
            String y = years[yearPicker.getValue()];
            String m = months[monthPicker.getValue()];
            textView.setText(y + "-" + m);
            success.Success_String(y, m);
        });
    }
}
