package com.yl.calculator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Chinese uppercase amount text (大写金额), e.g. 1234.56 gives 壹仟贰佰叁拾肆元伍角陆分 and 1001 gives
 * 壹仟零壹元整.
 */
public class CalBnum {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /**
     * The amount rounded half-up to fen. A run of zeros inside the number reads as one 零; an
     * amount without jiao and fen ends in 整, as does one without fen (伍角整).
     */
    public static String convert(double money) {
        BigDecimal amount = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP);
        StringBuilder sb = new StringBuilder();
        if (amount.signum() < 0) {
            sb.append("负");
            amount = amount.negate();
        }
        long yuan = amount.longValue();
        int cents = amount.subtract(BigDecimal.valueOf(yuan)).movePointRight(2).intValue();
        int jiao = cents / 10;
        int fen = cents % 10;

        if (yuan > 0) {
            sb.append(integerText(yuan)).append("元");
        }
        if (cents == 0) {
            if (yuan == 0) {
                sb.append("零元");
            }
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append("零");
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append("分");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    /**
     * Groups of four digits from the highest. Zeros before a non-zero digit give one 零, and so
     * does an all-zero group (壹亿零壹仟); zeros at the end of a group do not (贰拾万壹仟).
     */
    private static String integerText(long n) {
        int groups = 1;
        while (groups < GROUPS.length && n >= pow10(4 * groups)) {
            groups++;
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int g = groups - 1; g >= 0; g--) {
            int group = (int) (n / pow10(4 * g) % 10000);
            if (group == 0) {
                zero = sb.length() > 0;
                continue;
            }
            for (int p = 3; p >= 0; p--) {
                int d = (int) (group / pow10(p) % 10);
                if (d == 0) {
                    zero = zero || sb.length() > 0;
                } else {
                    if (zero) {
                        sb.append("零");
                        zero = false;
                    }
                    sb.append(DIGITS[d]).append(UNITS[p]);
                }
            }
            sb.append(GROUPS[g]);
            zero = false;
        }
        return sb.toString();
    }

    private static long pow10(int e) {
        long r = 1;
        for (int i = 0; i < e; i++) {
            r *= 10;
        }
        return r;
    }
}
