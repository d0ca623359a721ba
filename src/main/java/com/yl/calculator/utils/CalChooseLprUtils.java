package com.yl.calculator.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Picker of the five-year loan prime rate (LPR) by the date it was published, plus the entry that
 * asks for a custom rate. Each entry reads "date利率无折扣(x.xx%)", the form the loan screens parse.
 */
public class CalChooseLprUtils {

    private static final String[] RATES = {"2025-05-20利率无折扣(3.50%)", "2024-10-21利率无折扣(3.60%)",
            "2024-07-22利率无折扣(3.85%)", "2024-02-20利率无折扣(3.95%)", "2023-06-20利率无折扣(4.20%)",
            "2022-08-22利率无折扣(4.30%)", "2022-05-20利率无折扣(4.45%)", "2022-01-20利率无折扣(4.60%)",
            "2020-04-20利率无折扣(4.65%)", "2019-11-20利率无折扣(4.80%)", "2019-08-20利率无折扣(4.85%)",
            "自定义利率设置%"};

    public interface Success {
        /** The picked rate's date and its percentage ("2022-08-22", "4.30"); not for the custom entry. */
        void Success_Code(String time, String code);

        /** The picked entry as shown, and the rate method. */
        void Success_String(String str, String codeMethod);
    }

    /** Writes the picked entry into textView, then calls back. */
    public static void showPickerView(Context context, TextView textView, Success success) {
        CalChoosePickerDialog.showRates(context, "选择LPR利率", RATES, "LPR利率", textView,
                success::Success_String, success::Success_Code);
    }
}
