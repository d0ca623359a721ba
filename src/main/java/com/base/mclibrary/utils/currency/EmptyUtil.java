package com.base.mclibrary.utils.currency;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

public class EmptyUtil {

    /**
     * True when the view shows no text other than blanks.
     */
    public static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(Utils.getText(textView));
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
