package com.yl.calculator.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Picker of the commercial benchmark rate (基准利率, over five years 4.90%) with its usual
 * discounts and rises, plus the entry that asks for a custom rate. Each entry reads
 * "date利率name(x.xx%)", the form the loan screens parse.
 */
public class CalChooseRateUtils {

    private static final String[] RATES = {"20-06-01利率无折扣(4.90%)", "20-06-01利率7折(3.43%)",
            "20-06-01利率8折(3.92%)", "20-06-01利率8.5折(4.17%)", "20-06-01利率9折(4.41%)",
            "20-06-01利率9.5折(4.66%)", "20-06-01利率1.05倍(5.15%)", "20-06-01利率1.1倍(5.39%)",
            "20-06-01利率1.2倍(5.88%)", "20-06-01利率1.3倍(6.37%)", "自定义利率设置%"};

    public interface Success {
        /** The picked rate's date and its percentage ("20-06-01", "4.90"); not for the custom entry. */
        void Success_Code(String time, String code);

        /** The picked entry as shown, and the rate method. */
        void Success_String(String str, String codeMethod);
    }

    /** Writes the picked entry into textView, then calls back. */
    public static void showPickerView(Context context, TextView textView, Success success) {
        CalChoosePickerDialog.showRates(context, "选择利率", RATES, "基准利率", textView,
                success::Success_String, success::Success_Code);
    }
}
