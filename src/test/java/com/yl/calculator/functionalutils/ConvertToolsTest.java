/*
 * Builds each unit-converter activity and checks that text typed into one field is converted into
 * the others, with whole results shown without a fraction. type() and shown() serve all four
 * tests.
 */
package com.yl.calculator.functionalutils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.yl.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing into one unit field fills the others. */
@RunWith(RobolectricTestRunner.class)
public class ConvertToolsTest {

    /**
     * Focuses the field first, as a tap would, then replaces its whole text in one step.
     */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        et.setText(text);
    }

    static String shown(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void area() {
        Activity a = Robolectric.buildActivity(Cal_A_Area.class).setup().get();
        type(a, R.id.et_km, "1");
        // 1 km² is 1000 × 1000 m² and 100 ha, and 2 m² is 2 / 1000000 = 0.000002 km².
        assertEquals("1000000", shown(a, R.id.et_m));
        assertEquals("100", shown(a, R.id.et_ha));
        type(a, R.id.et_m, "2");
        assertEquals("3100.0062", shown(a, R.id.et_sq));
        assertEquals("0.000002", shown(a, R.id.et_km));
    }

    @Test
    public void length() {
        Activity a = Robolectric.buildActivity(Cal_A_Length.class).setup().get();
        type(a, R.id.et_km, "1");
        assertEquals("1000", shown(a, R.id.et_m));
        assertEquals("100000", shown(a, R.id.et_cm));
        type(a, R.id.et_ft, "10");
        // 10 × 30.48 cm = 304.8. Clearing the field then empties the others instead of showing 0.
        assertEquals("304.8", shown(a, R.id.et_cm));
        type(a, R.id.et_ft, "");
        assertEquals("", shown(a, R.id.et_m));
    }

    @Test
    public void rate() {
        Activity a = Robolectric.buildActivity(Cal_A_Rate.class).setup().get();
        type(a, R.id.et_chy, "100");
        assertEquals("14.32", shown(a, R.id.et_usd));
        assertEquals("1895.37", shown(a, R.id.et_jpy));
        type(a, R.id.et_usd, "1");
        assertEquals("6.98", shown(a, R.id.et_chy));
    }

    @Test
    public void time() {
        Activity a = Robolectric.buildActivity(Cal_A_Time.class).setup().get();
        type(a, R.id.et_s, "7200");
        // 7200 / 3600 = 2 h and 7200 / 60 = 120 min. Also 1 d = 86400 s and 90 min = 1.5 h.
        assertEquals("2", shown(a, R.id.et_h));
        assertEquals("120", shown(a, R.id.et_min));
        type(a, R.id.et_d, "1");
        assertEquals("86400", shown(a, R.id.et_s));
        type(a, R.id.et_min, "90");
        assertEquals("1.5", shown(a, R.id.et_h));
        // Weeks and months share the day field's 30-day month and 365-day year.
        type(a, R.id.et_w, "4");
        // 4 w = 28 d, and 28 / 30 = 0.9333333 months. 12 months = 360 d, which is 360 / 7 =
        // 51.42857 weeks and 360 / 365 = 0.9863014 years.
        assertEquals("0.9333333", shown(a, R.id.et_m));
        type(a, R.id.et_m, "12");
        assertEquals("51.42857", shown(a, R.id.et_w));
        assertEquals("0.9863014", shown(a, R.id.et_y));
    }
}
