/*
 * Drives the salary-result, special-deduction and repayment-detail activities under Robolectric
 * with intents built the way the app's callers build them. Each test then reads the shown
 * TextViews and compares them with hand-worked figures. salary() builds the result screen's
 * intent, and row() scrolls the repayment list until a row has a bound holder. The withholding
 * test chains two screens: the deduction screen's result extra is fed unchanged to the salary
 * screen. Expected values are strings, so the two-decimal, ungrouped formatting is checked along
 * with the arithmetic.
 */
package com.yl.calculator.tax.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The rules the tax and loan jobs rest on: the tax table, withholding by month, the two repayment methods. */
@RunWith(RobolectricTestRunner.class)
public class TaxRulesTest {

    /** A year's tax on taxable incomes at each bracket's edge and above the last (month's salary = 5000 + taxable / 12). */
    @Test
    public void yearlyTaxTableAcrossBrackets() {
        // Each pair is a monthly pre-tax salary and the expected yearly tax. For example, 17000
        // gives (17000 − 5000) × 12 = 144000 taxable, and 10% of that less 2520 is 11880. 4000
        // lies under 5000 and pays 0, and 90000 gives 1020000 × 45% − 181920 = 277080.
        String[][] cases = {{"4000", "0.00"}, {"8000", "1080.00"}, {"17000", "11880.00"}, {"30000", "43080.00"},
                {"40000", "73080.00"}, {"60000", "145080.00"}, {"85000", "250080.00"}, {"90000", "277080.00"}};
        for (String[] c : cases) {
            // Both deduction extras are 0, so only the 5000 a month comes off.
            Intent intent = salary(c[0], "12", "0", "0");
            // setup() runs create, start and resume, so the result views are already filled when
            // get() returns.
            Activity result = Robolectric.buildActivity(Cal_A_Salary_Result.class, intent).setup().get();
            // The salary string is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(result, R.id.tv_tax_total));
        }
    }

    /** Each month withholds the cumulative tax less the earlier months', so it rises as brackets are crossed. */
    @Test
    public void monthlyWithholdingWithSpecialDeductions() {
        Activity special = Robolectric.buildActivity(Cal_A_Special_Project.class).setup().get();
        ((EditText) special.findViewById(R.id.et_children_education)).setText("2000");
        ((EditText) special.findViewById(R.id.et_housing_rent)).setText("1000");
        // Confirm must finish with RESULT_OK and return the fields' sum, 2000 + 1000, as the
        // string extra num.
        special.findViewById(R.id.tv_special_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(special).getResultCode());
        String num = shadowOf(special).getResultIntent().getStringExtra("num");
        assertEquals("3000", num);

        // The monthly taxable here is 20000 − 5000 − 2000 − 3000 = 10000. Months 1 to 3 stay at
        // 3%, 300 each. At month 4 the cumulative 40000 is taxed 40000 × 10% − 2520 = 1480, and
        // subtracting the 900 already withheld leaves 580. From month 5 on, each month adds 1000.
        Activity result = Robolectric.buildActivity(Cal_A_Salary_Result.class, salary("20000", "12", "2000", num)).setup().get();
        ViewGroup months = result.findViewById(R.id.ll_months);
        // Child k of ll_months is month k + 1.
        String[] taxes = {"300.00", "300.00", "300.00", "580.00", "1000.00", "1000.00"};
        for (int k = 0; k < taxes.length; k++) {
            assertEquals(taxes[k], text(months.getChildAt(k), R.id.tv_month_tax));
        }
        // For the twelfth month, 120000 × 10% − 2520 = 9480 cumulative, less the 8480 withheld
        // before, gives 1000. The 9480 is also the year's total.
        assertEquals("1000.00", text(months.getChildAt(11), R.id.tv_month_tax));
        assertEquals("9480.00", text(result, R.id.tv_tax_total));
    }

    /** 100 (×10,000) at 4.90% over 360 months: totals of both methods and a schedule that ends at 0. */
    @Test
    public void repaymentMethodsTotals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cal_Activity_Repayment_Detail.class)
                .putExtra("total_loan", 100.0).putExtra("rate_of_interest", 0.049)
                .putExtra("mortgage_month", 360).putExtra("first_repayment", "2024-01");
        // The screen opens on equal installments. 1,000,000 at 0.049 / 12 a month over 360 months
        // costs 5307.27 a month, so 5307.27 × 360 ≈ 1,910,617, shown as 191.06, of which 91.06 is
        // interest.
        Activity detail = Robolectric.buildActivity(Cal_Activity_Repayment_Detail.class, intent).setup().get();
        assertEquals("191.06", text(detail, R.id.tv_total_num));
        assertEquals("91.06", text(detail, R.id.tv_loan_interest));
        // Position 0 is the head, so position 360 is the last period. 359 months after 2024-01 is
        // 2053-12.
        assertEquals("第360期[2053-12]", text(row(detail, 360), R.id.tv_periods));
        assertEquals("0.00", text(row(detail, 360), R.id.tv_residue_repayment));

        View head = row(detail, 0);
        // This switches to equal principal. 1,000,000 / 360 = 2777.78 each period, and the
        // interest is P × r × 361 / 2 ≈ 737,042, shown as 73.70.
        head.findViewById(R.id.tv_type2).performClick();
        assertEquals("每期本金2777.78元", text(head, R.id.tv_num));
        assertEquals("173.70", text(head, R.id.tv_total_num));
        assertEquals("73.70", text(head, R.id.tv_loan_interest));
        // The last payment is 2777.78 plus one month's interest on the 2777.78 still owed (11.34),
        // giving 2789.12.
        assertEquals("2789.12", text(row(detail, 360), R.id.tv_bj_or_hk));
        assertEquals("0.00", text(row(detail, 360), R.id.tv_residue_repayment));

        // Switching back must restore the equal-installment monthly figure in the same head view.
        head.findViewById(R.id.tv_type1).performClick();
        assertEquals("5307.27", text(head, R.id.tv_num));
    }

    private static Intent salary(String preTax, String months, String personage, String special) {
        return new Intent(RuntimeEnvironment.getApplication(), Cal_A_Salary_Result.class)
                .putExtra("pre-tax", preTax).putExtra("time_limit", months)
                .putExtra("personage", personage).putExtra("special_project", special);
    }

    private static View row(Activity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // Idling the main looper lets the RecyclerView lay the row out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // would fail here.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each overload casts to TextView, so the id must name a TextView inside the given row or
     * activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
