package com.yl.calculator.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Helpers of the calculator screens: unit products (ride), temperature (te), money text and
 * input, clipboard and screen size.
 */
public class AppUtil {

    /** Significant digits kept by the float-factor products: a float holds about seven. */
    private static final MathContext FLOAT_DIGITS = new MathContext(7, RoundingMode.HALF_UP);

    /**
     * value × factor as money text with two decimals (the currency screen), e.g. "100" × 0.143207
     * gives "14.32". Text that is not a number (a lone "." or "-") gives "".
     */
    public static String ride(String value, double factor) {
        return ride(value, factor, 2);
    }

    /**
     * value × factor. scale ≥ 0 rounds half-up to that many decimals; -1 keeps every digit the
     * product needs, without trailing zeros or an exponent ("2" × 0.000001 gives "0.000002",
     * "1" × 1000.0 gives "1000").
     */
    public static String ride(String value, double factor, int scale) {
        return product(value, BigDecimal.valueOf(factor), scale);
    }

    /** As {@link #ride(String, double, int)} with a whole-number factor. */
    public static String ride(String value, int factor, int scale) {
        return product(value, BigDecimal.valueOf(factor), scale);
    }

    /**
     * value × factor for a float factor such as 1 / 3600f (the time screen). The product is
     * rounded to seven significant digits, the precision of a float, so 7200 × 1/3600f gives 2
     * and not 2.0000000160. With trim the zeros that rounding leaves at the end are dropped; the
     * text keeps at least scale decimals (0: a whole number shows without a dot).
     */
    public static String ride(String value, float factor, int scale, boolean trim) {
        return significant(value, new BigDecimal(Float.toString(factor)), scale, trim);
    }

    /** As {@link #ride(String, float, int, boolean)} with a whole-number factor (60 s per min). */
    public static String ride(String value, int factor, int scale, boolean trim) {
        return significant(value, BigDecimal.valueOf(factor), scale, trim);
    }

    private static String product(String value, BigDecimal factor, int scale) {
        BigDecimal v = number(value);
        if (v == null) {
            return "";
        }
        BigDecimal p = v.multiply(factor);
        if (scale < 0) {
            p = p.stripTrailingZeros();
            if (p.scale() < 0) {
                p = p.setScale(0);
            }
            return p.toPlainString();
        }
        return p.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static String significant(String value, BigDecimal factor, int scale, boolean trim) {
        BigDecimal v = number(value);
        if (v == null) {
            return "";
        }
        BigDecimal p = v.multiply(factor).round(FLOAT_DIGITS);
        if (trim) {
            p = p.stripTrailingZeros();
        }
        if (p.scale() < scale) {
            p = p.setScale(scale);
        }
        return p.toPlainString();
    }

    /** The typed text as a number, or null while it is not one yet ("", ".", "-"). */
    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Temperature conversion. key is "from_to" with s 摄氏 (℃), h 华氏 (℉), k 开氏 (K), l 兰氏
     * (°R), lie 列氏 (°Ré): te("s_h", "100") gives "212". The result has at most two decimals;
     * text that is not a number gives "".
     */
    public static String te(String key, String value) {
        BigDecimal v = number(value);
        if (v == null) {
            return "";
        }
        String[] units = key.split("_");
        BigDecimal celsius = toCelsius(units[0], v);
        BigDecimal out = fromCelsius(units[1], celsius).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (out.scale() < 0) {
            out = out.setScale(0);
        }
        return out.toPlainString();
    }

    private static final BigDecimal NINE_FIFTHS = new BigDecimal("1.8");
    private static final BigDecimal FOUR_FIFTHS = new BigDecimal("0.8");
    private static final BigDecimal ZERO_C_IN_K = new BigDecimal("273.15");
    private static final BigDecimal THIRTY_TWO = new BigDecimal("32");
    private static final MathContext DIVIDE = MathContext.DECIMAL64;

    private static BigDecimal toCelsius(String unit, BigDecimal v) {
        switch (unit) {
            case "h":
                return v.subtract(THIRTY_TWO).divide(NINE_FIFTHS, DIVIDE);
            case "k":
                return v.subtract(ZERO_C_IN_K);
            case "l":
                return v.divide(NINE_FIFTHS, DIVIDE).subtract(ZERO_C_IN_K);
            case "lie":
                return v.divide(FOUR_FIFTHS, DIVIDE);
            default:
                return v;
        }
    }

    private static BigDecimal fromCelsius(String unit, BigDecimal c) {
        switch (unit) {
            case "h":
                return c.multiply(NINE_FIFTHS).add(THIRTY_TWO);
            case "k":
                return c.add(ZERO_C_IN_K);
            case "l":
                return c.add(ZERO_C_IN_K).multiply(NINE_FIFTHS);
            case "lie":
                return c.multiply(FOUR_FIFTHS);
            default:
                return c;
        }
    }

    /**
     * Keeps an amount field to a money number: at most two decimals and one dot, a leading "."
     * becomes "0." and a leading zero before another digit is dropped.
     */
    public static void toAmount(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dot = text.indexOf('.');
                int secondDot = text.indexOf('.', dot + 1);
                if (dot == 0) {
                    s.insert(0, "0");
                } else if (dot > 0 && secondDot > 0) {
                    s.delete(secondDot, secondDot + 1);
                } else if (dot > 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }

    /** Puts text on the clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The screen size in pixels: {width, height}. */
    public static int[] getScreenDispaly(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Money text with two decimals, half-up: "1234.5" gives "1234.50", "0.125" gives "0.13". Text
     * that is not a finite number ("NaN", "Infinity") is returned as it is.
     */
    public static String result(String value) {
        BigDecimal v = number(value);
        if (v == null) {
            return value;
        }
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** True for digits with at most one dot and at least one digit ("12", "12.5", ".5"). */
    public static boolean isNumberOrDot(String value) {
        return value.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+");
    }
}
