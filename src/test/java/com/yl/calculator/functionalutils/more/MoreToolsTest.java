/*
 * Builds each of the extra tool activities and drives them through fields, bottom lists and date
 * pickers, then checks shown texts, toasts, the clipboard and started intents. type() focuses and
 * fills a field and shown() reads any TextView. choose() taps an entry of the latest list dialog,
 * and pick() fills the latest picker dialog's NumberPickers and confirms it, using collect() to
 * flatten its view tree. The list and picker helpers act on ShadowDialog's latest dialog, so each
 * call must directly follow the click that opened it.
 */
package com.yl.calculator.functionalutils.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yl.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** BMI, uppercase amount, date tools, number bases, temperature, weight. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolsTest {

    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id);
        et.requestFocus();
        et.setText(text);
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the item with this text in the bottom list now shown. */
    static void choose(String item) {
        // Clicks every position whose adapter item equals the text, so the items must be Strings
        // equal to it. With no match, nothing is clicked.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_tools_dialog);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /** Sets the shown picker's columns in order and taps its submit text. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // Values are consumed in tree order, one per NumberPicker. Fewer values than pickers
        // throws ArrayIndexOutOfBoundsException.
        int i = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[i++]);
            }
        }
        for (View v : views) {
            // Every TextView reading 确认 is clicked, and only after all wheels are set.
            if (v instanceof TextView && "确认".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        // A NumberPicker is itself a ViewGroup. Its own children are not walked, so the text field
        // inside it is neither collected nor mistaken for the submit text.
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bmi() {
        Activity a = Robolectric.buildActivity(Cal_A_BMI.class).setup().get();
        a.findViewById(R.id.iv_calculate).performClick();
        assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_sex).performClick();
        choose("女");
        assertEquals("女", shown(a, R.id.tv_sex));
        a.findViewById(R.id.ll_standard).performClick();
        choose("中国标准");
        assertEquals("中国标准", shown(a, R.id.tv_standard));
        // The sex stays 女 after the standard is changed, so the two choices are independent.
        assertEquals("女", shown(a, R.id.tv_sex));

        // A lone "." is no height.
        type(a, R.id.et_height, ".");
        type(a, R.id.et_weight, "65");
        a.findViewById(R.id.iv_calculate).performClick();
        assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_height, "170");
        a.findViewById(R.id.iv_calculate).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(Cal_A_BMI_Detail.class, next).setup().get();
        // 65 kg at 1.70 m gives 65 / 2.89 = 22.49…, shown as 22.5.
        assertEquals("22.5", shown(detail, R.id.tv_bmi));
        assertEquals("您的体型正常", shown(detail, R.id.tv_bmi_two));
        // China's bands: 18.5 is already 正常 (below it 偏瘦).
        detail = Robolectric.buildActivity(Cal_A_BMI_Detail.class, new Intent().putExtra("result", "18.49")).setup().get();
        assertEquals("您的体型正常", shown(detail, R.id.tv_bmi_two));
    }

    @Test
    public void uppercaseAndCopy() {
        Activity a = Robolectric.buildActivity(Cal_A_Count.class).setup().get();
        type(a, R.id.et_inputnum, "1234.567");
        // The field keeps two decimals, dropping the 7 as it is typed.
        assertEquals("1234.56", shown(a, R.id.et_inputnum));
        a.findViewById(R.id.iv_count).performClick();
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", shown(a, R.id.tv_outnum));
        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateDifference() {
        Activity a = Robolectric.buildActivity(Cal_A_Datecalcu.class).setup().get();
        a.findViewById(R.id.tv_startdate).performClick();
        // The columns are year, month (1-based), day, hour, minute and second.
        pick(2024, 1, 1, 0, 0, 0);
        a.findViewById(R.id.tv_enddate).performClick();
        pick(2024, 2, 11, 16, 0, 0);
        assertEquals("2024年01月01日 00时00分00秒", shown(a, R.id.tv_startdate));
        // Jan 1 00:00 to Feb 11 16:00 is 31 + 10 = 41 days and 16 h, so 41 × 24 + 16 = 1000 h. 41
        // days make 5 whole weeks and 1 whole month.
        assertEquals("1000", shown(a, R.id.tv_h));
        assertEquals("41", shown(a, R.id.tv_day));
        assertEquals("5", shown(a, R.id.tv_week));
        assertEquals("1", shown(a, R.id.tv_month));
    }

    @Test
    public void lifeSpan() {
        Activity a = Robolectric.buildActivity(Cal_A_Life.class).setup().get();
        a.findViewById(R.id.tv_date).performClick();
        pick(1990, 6, 15);
        LocalDate birth = LocalDate.of(1990, 6, 15);
        // The expected values are computed from today's date, so the test holds on whatever day it
        // runs.
        LocalDate today = LocalDate.now();
        int age = Period.between(birth, today).getYears();
        assertEquals("1990年06月15日", shown(a, R.id.tv_date));
        assertEquals(age + "", shown(a, R.id.tv_z));
        // tv_x is always one more than the completed years in tv_z.
        assertEquals((age + 1) + "", shown(a, R.id.tv_x));
        // 1990 is a horse year in the zodiac cycle.
        assertEquals("马", shown(a, R.id.tv_sx));
        assertEquals(Period.between(birth, today).toTotalMonths() + "", shown(a, R.id.tv_month));
        assertEquals(ChronoUnit.DAYS.between(birth, today) + "", shown(a, R.id.tv_day));
    }

    @Test
    public void numberBases() {
        Activity a = Robolectric.buildActivity(Cal_A_Scale.class).setup().get();
        type(a, R.id.et_ten, "255");
        // 255 = 2^8 − 1, which is eight ones in binary, 377 in octal and ff in lower-case hex.
        // Typing binary 1010 refills decimal with 10.
        assertEquals("11111111", shown(a, R.id.et_two));
        assertEquals("377", shown(a, R.id.et_eight));
        assertEquals("ff", shown(a, R.id.et_sixteen));
        type(a, R.id.et_two, "1010");
        assertEquals("10", shown(a, R.id.et_ten));
    }

    @Test
    public void temperature() {
        Activity a = Robolectric.buildActivity(Cal_A_Te.class).setup().get();
        type(a, R.id.et_s, "100");
        // 100 × 9 / 5 + 32 = 212 and 100 + 273.15 = 373.15. Typing 32 gives back 0 and 273.15.
        assertEquals("212", shown(a, R.id.et_h));
        assertEquals("373.15", shown(a, R.id.et_k));
        type(a, R.id.et_h, "32");
        assertEquals("0", shown(a, R.id.et_s));
        assertEquals("273.15", shown(a, R.id.et_k));
    }

    @Test
    public void weight() {
        Activity a = Robolectric.buildActivity(Cal_A_Weight.class).setup().get();
        type(a, R.id.et_kg, "1");
        // 1 kg is about 2.2046226 lb, shown to seven decimals, and 1000 g. 2 t is 2000 kg.
        assertEquals("2.2046226", shown(a, R.id.et_lb));
        assertEquals("1000", shown(a, R.id.et_g));
        type(a, R.id.et_t, "2");
        assertEquals("2000", shown(a, R.id.et_kg));
    }
}
