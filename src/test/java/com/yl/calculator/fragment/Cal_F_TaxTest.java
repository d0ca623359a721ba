/*
 * Drives the tax fragment's five pages through their views and dialogs and checks the texts they
 * produce: monthly and yearly salary tax, then commercial, provident-fund and combined loans.
 * setUp attaches a fresh Cal_F_Tax to a bare FragmentActivity after granting fine location. open()
 * clicks an icon and returns the child fragment shown at the pager's position, mapped through
 * PAGES. Robolectric only records the activities the pages start. started() takes the next
 * recorded intent, checks its target class and builds that activity, and results are handed back
 * with receiveResult. The dialog helpers act on ShadowDialog's latest dialog, so each must be
 * called right after the click that opens it.
 */
package com.yl.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.calculator.R;
import com.yl.calculator.tax.activity.Cal_A_Salary_Result;
import com.yl.calculator.tax.activity.Cal_A_Special_Project;
import com.yl.calculator.tax.activity.Cal_Activity_Repayment_Detail;
import com.yl.calculator.tax.activity.Cal_Activity_Repayment_Group_Detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tax tabs, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class Cal_F_TaxTest {

    /**
     * The activity the fragment lives in. It records every activity start the pages make and
     * receives their results.
     */
    private FragmentActivity host;
    private Cal_F_Tax tax;

    @Before
    public void setUp() {
        // Granted before the fragment attaches, so any location check made while its pages set up
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tax = new Cal_F_Tax();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tax).commitNow();
        idle();
    }

    /** Each icon turns checked and shows its page. */
    @Test
    public void iconsSwitchTheFivePages() {
        int[] icons = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        int[] checked = {R.mipmap.cal_image_monthly_checked, R.mipmap.cal_image_year_checked,
                R.mipmap.cal_image_commercial_loan_checked, R.mipmap.cal_image_provident_fund_loan_checked,
                R.mipmap.cal_image_syndicated_loan_checked};
        // Opened from last to first, so the loop ends on iv1, and iv5, checked earlier, can be
        // seen reverting to its plain image.
        for (int i = icons.length - 1; i >= 0; i--) {
            assertTrue(open(icons[i]).isShown());
            assertEquals(checked[i], drawn(icons[i]));
        }
        assertEquals(R.mipmap.cal_image_syndicated_loan, drawn(R.id.iv5));
    }

    /** Empty salary message; 20000 a month less 2000 insurance and fund over 12 months. */
    @Test
    public void monthlySalaryTax() {
        View page = open(R.id.iv1);
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals("税前工资不能为空", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_salary, "20000");
        type(page, R.id.et_social_security, "1500");
        type(page, R.id.et_reserved_funds, "500");
        page.findViewById(R.id.tv_to_special_project).performClick();
        // The special-deductions screen is started for a result. Its intent comes from the
        // for-result record, and the built screen's result code and intent are passed back by
        // hand.
        Intent special = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity specialScreen = Robolectric.buildActivity(Cal_A_Special_Project.class, special).setup().get();
        specialScreen.findViewById(R.id.tv_special_confirm).performClick();
        shadowOf(host).receiveResult(special, shadowOf(specialScreen).getResultCode(), shadowOf(specialScreen).getResultIntent());
        // Confirming that screen with nothing chosen sets the page's special-deduction total to 0.
        assertEquals("0", text(page, R.id.tv_special_project));

        page.findViewById(R.id.iv_confirm).performClick();
        Activity result = started(Cal_A_Salary_Result.class);
        ViewGroup months = result.findViewById(R.id.ll_months);
        assertEquals(12, months.getChildCount());
        // 20000 less 1500 and 500 leaves 18000 a month. 18000 less the 390.00 tax is the first
        // month's 17610.00, and 12 × 18000 less the 14280.00 year tax is 201720.00.
        assertEquals("390.00", text(months.getChildAt(0), R.id.tv_month_tax));
        assertEquals("17610.00", text(months.getChildAt(0), R.id.tv_month_income));
        assertEquals("14280.00", text(result, R.id.tv_tax_total));
        assertEquals("201720.00", text(result, R.id.tv_after_tax_total));
    }

    /** The whole year of a month's salary and insurance and fund; the city picker fills the city. */
    @Test
    public void annualSalaryTax() {
        View page = open(R.id.iv2);
        page.findViewById(R.id.tv_cut_add).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.findViewById(R.id.ll_tax_picker_wheels);
        NumberPicker province = (NumberPicker) wheels.getChildAt(0);
        province.setValue(4);//广东省
        // NumberPicker.setValue does not notify the change listener. The listener is therefore
        // called by hand, as a user's scroll would trigger it, before the second wheel is set.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 4);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);//深圳市
        picker.findViewById(R.id.tv_tax_picker_confirm).performClick();
        assertEquals("深圳市", text(page, R.id.tv_address));

        type(page, R.id.et_salary, "20000");
        // et_personage holds 2000, the same sum as the 1500 and 500 of the monthly test. The tax
        // lines match it: 390.00 for the first month and 14280.00 for the year, on 12 × 20000 =
        // 240000.00 before tax.
        type(page, R.id.et_personage, "2000");
        page.findViewById(R.id.iv_confirm).performClick();
        Activity result = started(Cal_A_Salary_Result.class);
        assertEquals("390.00", text(((ViewGroup) result.findViewById(R.id.ll_months)).getChildAt(0), R.id.tv_month_tax));
        assertEquals("240000.00", text(result, R.id.tv_pre_tax_total));
        assertEquals("14280.00", text(result, R.id.tv_tax_total));
    }

    /** Empty amount message; 80 (×10,000) at LPR, a custom rate confirmed empty keeping it; at 4.1% over 25 years. */
    @Test
    public void commercialLoanDetail() {
        View page = open(R.id.iv3);
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals("请输入贷款金额！", ShadowToast.getTextOfLatestToast());

        // On this page et_social_security takes the loan amount, 80.
        type(page, R.id.et_social_security, "80");
        page.findViewById(R.id.ll_rate_of_interest).performClick();
        // pickFromList works on the list dialog opened by the click just above.
        pickFromList(1);//LPR利率
        assertEquals("2022-08-22利率无折扣(4.30%)", text(page, R.id.tv_rate));
        customRate(page, R.id.ll_rate, "");
        assertEquals("2022-08-22利率无折扣(4.30%)", text(page, R.id.tv_rate));
        page.findViewById(R.id.iv_confirm).performClick();
        // 4975.24 agrees with the level monthly payment on 800000 at 4.30% a year over 240 months:
        // 800000 × r(1+r)^240 / ((1+r)^240 − 1), with r = 4.30%/12.
        assertEquals("4975.24", text(started(Cal_Activity_Repayment_Detail.class), R.id.tv_num));

        page.findViewById(R.id.ll_rate_of_interest).performClick();
        pickFromList(0);//基准利率
        customRate(page, R.id.ll_rate, "4.1");
        assertEquals("自定义利率(4.1%)", text(page, R.id.tv_rate));
        page.findViewById(R.id.ll_mortgage_years).performClick();
        // Entry 24 of the years list. At 4.1%, 800000 over 300 months gives a level payment of
        // 4266.99.
        pickFromList(24);//25年 (300期)
        page.findViewById(R.id.iv_confirm).performClick();
        Activity detail = started(Cal_Activity_Repayment_Detail.class);
        assertEquals("4266.99", text(detail, R.id.tv_num));
        detail.findViewById(R.id.tv_type2).performClick();
        idle();
        // tv_type2 switches the schedule. Row 1, the first period, is 800000/300 = 2666.67 of
        // principal plus 4.1%/12 of 800000 = 2733.33 of interest, which makes 5400.00.
        assertEquals("5400.00", text(row(detail, 1), R.id.tv_bj_or_hk));
    }

    /** Provident-fund loan of 50 over the default 20 years from a picked first month, a custom rate confirmed empty keeping the default rate. */
    @Test
    public void providentFundLoanDetail() {
        View page = open(R.id.iv4);
        type(page, R.id.et_social_security, "50");
        page.findViewById(R.id.ll_first_repayment).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.findViewById(R.id.ll_tax_picker_wheels);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2025 - 1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2);
        // The first wheel's value is an offset from 1990 and the second's is 0-based, so 35 and 2
        // read back as 2025-03.
        picker.findViewById(R.id.tv_tax_picker_confirm).performClick();
        assertEquals("2025-03", text(page, R.id.tv_first_repayment));

        customRate(page, R.id.ll_rate, "");
        assertEquals("20-06-01利率无折扣(3.25%)", text(page, R.id.tv_rate));

        page.findViewById(R.id.iv_confirm).performClick();
        Activity detail = started(Cal_Activity_Repayment_Detail.class);
        // 500000 at 3.25% over 240 months gives a level payment of 2835.98, and typing 3.25 as a
        // custom rate below must give the same figure.
        assertEquals("2835.98", text(detail, R.id.tv_num));
        // The schedule's first row carries the first repayment month picked above.
        assertEquals("第1期[2025-03]", text(row(detail, 1), R.id.tv_periods));
        customRate(page, R.id.ll_rate, "3.25");
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals("2835.98", text(started(Cal_Activity_Repayment_Detail.class), R.id.tv_num));
    }

    /** Combined loan of 60 commercial and 40 provident fund over 20 years each, at the default rates that custom rates confirmed empty keep. */
    @Test
    public void combinedLoanDetail() {
        View page = open(R.id.iv5);
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals("请输入商贷金额！", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_social_security, "60");
        type(page, R.id.et_social_security2, "40");
        // A lone "." counts as no rate, like an empty one, so both default rates stay.
        customRate(page, R.id.ll_rate, ".");
        customRate(page, R.id.ll_rate2, "");
        assertEquals("20-06-01利率无折扣(4.90%) 20-06-01利率无折扣(3.25%)", text(page, R.id.tv_rate) + " " + text(page, R.id.tv_rate2));
        page.findViewById(R.id.iv_confirm).performClick();
        Activity detail = started(Cal_Activity_Repayment_Group_Detail.class);
        // The total is the two amounts added, 60 + 40, shown as a double's string.
        assertEquals("100.0", text(detail, R.id.tv_total_loan));
        // 6195.45 is 600000 at 4.90% plus 400000 at 3.25%, each over 240 months: about 3926.67 +
        // 2268.78.
        assertEquals("6195.45", text(detail, R.id.tv_num));
        customRate(page, R.id.ll_rate, "4.9");
        customRate(page, R.id.ll_rate2, "3.25");
        page.findViewById(R.id.iv_confirm).performClick();
        assertEquals("6195.45", text(started(Cal_Activity_Repayment_Group_Detail.class), R.id.tv_num));
    }

    /**
     * Returns the resource id the icon's current drawable was created from, which is how the
     * checked and plain mipmaps are told apart.
     */
    private int drawn(int icon) {
        return shadowOf(((ImageView) tax.getView().findViewById(icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Matches by exact class, not instanceof, and by the pager's position after the click, so the
     * returned view is the page the icon selected.
     */
    private View open(int icon) {
        tax.getView().findViewById(icon).performClick();
        idle();
        int position = ((ViewPager2) tax.getView().findViewById(R.id.view_pager)).getCurrentItem();
        // Pages are child fragments of Cal_F_Tax, so they are searched for in its child fragment
        // manager.
        for (Fragment f : tax.getChildFragmentManager().getFragments()) {
            if (f.getClass() == PAGES[position]) {
                return f.getView();
            }
        }
        throw new AssertionError("page " + position + " not shown");
    }

    /**
     * Page classes in pager order: index i must be the page shown at position i.
     */
    private static final Class<?>[] PAGES = {
            com.yl.calculator.tax.fragment.Cal_F_Salary.class, com.yl.calculator.tax.fragment.Cal_F_Salary_Year.class,
            com.yl.calculator.tax.fragment.Cal_F_Loan_Commercial.class,
            com.yl.calculator.tax.fragment.Cal_F_Loan_Accumulation_Fund.class,
            com.yl.calculator.tax.fragment.Cal_F_Loan_Syndicated.class};

    private Activity started(Class<? extends Activity> screen) {
        // Consumes one recorded start from the host, so each confirm that starts a screen is
        // followed by exactly one started() call.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so it sees the extras the page put there.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void pickFromList(int position) {
        // Searches the latest dialog's whole window, because the list sits somewhere inside its
        // layout.
        ListView list = findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // No item view is passed, and position and id are the same index.
        list.performItemClick(null, position, position);
        idle();
    }

    /** the rate row's list, its last entry 自定义利率设置%, the typed rate and 确定 */
    private static void customRate(View page, int row, String typed) {
        page.findViewById(row).performClick();
        // The list's size locates its last entry, the custom-rate one.
        ListView rates = ShadowDialog.getLatestDialog().findViewById(R.id.lv_tax_picker);
        pickFromList(rates.getCount() - 1);
        // Picking that entry opens a second dialog, now the latest, which holds the input field.
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.base_et_input)).setText(typed);
        custom.findViewById(R.id.base_tv_input_sure).performClick();
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only a visible list counts, and the first one found in depth-first child order wins.
            // The result is null when there is none.
            if (child instanceof ListView && child.getVisibility() == View.VISIBLE) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The schedule row at adapter position (0 is the header). */
    private static View row(Activity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs everything queued on the main looper, so posted UI work has finished before a check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
