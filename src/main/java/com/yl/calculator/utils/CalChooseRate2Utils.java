package com.yl.calculator.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Picker of the provident-fund loan rate (over five years) by date, with the usual rises, plus the
 * entry that asks for a custom rate. Each entry reads "date利率name(x.xx%)", the form the loan
 * screens parse.
 */
public class CalChooseRate2Utils {

    private static final String[] RATES = {"20-06-01利率无折扣(3.25%)", "20-06-01利率1.1倍(3.58%)",
            "20-06-01利率1.2倍(3.90%)", "22-10-01利率无折扣(3.10%)", "25-05-08利率无折扣(2.85%)",
            "自定义利率设置%"};

    public interface Success {
        /** The picked rate's date and its percentage ("20-06-01", "3.25"); not for the custom entry. */
        void Success_Code(String time, String code);

        /** The picked entry as shown, and the rate method. */
        void Success_String(String str, String codeMethod);
    }

    /** Writes the picked entry into textView, then calls back. */
    public static void showPickerView(Context context, TextView textView, Success success) {
        CalChoosePickerDialog.showRates(context, "选择公积金利率", RATES, "公积金利率", textView,
                success::Success_String, success::Success_Code);
    }
}
