/*
 * Pins the outputs of CalBnum.convert and of the AppUtil helpers on edge inputs by calling them
 * directly. It also checks an EditText that AppUtil.toAmount turns into an amount field.
 */
package com.yl.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under the tools: uppercase amounts, temperatures, products and money text. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    @Test
    public void uppercaseZerosAndWholeYuan() {
        // A run of zeros inside the number yields a single 零, and a trailing run yields none. An
        // amount with no fen ends in 整, while 1.05 has fen and so has no 整.
        assertEquals("壹仟零壹元整", CalBnum.convert(1001));
        assertEquals("壹万零壹拾元整", CalBnum.convert(10010));
        assertEquals("贰拾万壹仟元整", CalBnum.convert(201000));
        assertEquals("壹亿零壹仟元整", CalBnum.convert(100001000));
        assertEquals("壹元零伍分", CalBnum.convert(1.05));
        assertEquals("伍角整", CalBnum.convert(0.5));
        assertEquals("零元整", CalBnum.convert(0));
    }

    @Test
    public void temperatures() {
        assertEquals("-40", AppUtil.te("s_h", "-40"));
        assertEquals("671.67", AppUtil.te("s_l", "100"));
        assertEquals("80", AppUtil.te("s_lie", "100"));
        assertEquals("100", AppUtil.te("lie_s", "80"));
        assertEquals("0", AppUtil.te("l_k", "0"));
        // Input that is not a number gives an empty string rather than an exception.
        assertEquals("", AppUtil.te("k_s", "-"));
    }

    @Test
    public void productsAndMoney() {
        assertEquals("0.000002", AppUtil.ride("2", 0.000001, -1));
        assertEquals("0.0002777778", AppUtil.ride("1", 1 / 3600f, 0, true));
        // A lone dot is not a number and gives an empty string.
        assertEquals("", AppUtil.ride(".", 0.01, -1));
        assertEquals("1234.50", AppUtil.result("1234.5"));
        // 0.125 is exact in binary and still becomes 0.13, so halves round up, not to even. 1234.5
        // is padded to two decimals.
        assertEquals("0.13", AppUtil.result("0.125"));
        assertTrue(AppUtil.isNumberOrDot("12.5"));
        assertFalse(AppUtil.isNumberOrDot("1.2.3"));
        assertFalse(AppUtil.isNumberOrDot("."));

        // After toAmount, text set from code is rewritten: a leading dot gets a 0, and a leading
        // zero before a digit is dropped.
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        AppUtil.toAmount(amount);
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("5", amount.getText().toString());
    }
}
