package com.yl.calculator.tax.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.calculator.R;
import com.yl.calculator.utils.AppUtil;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * Individual income tax by cumulative withholding (累计预扣法): in month k the tax withheld so far
 * is the yearly table applied to k × (salary − 5000 − insurance and fund − special deductions),
 * and the month's tax is that less what the earlier months withheld. Shows each month's tax and
 * take-home pay, and the totals.
 * <p>
 * Extras (text): "pre-tax" salary, "time_limit" months, "personage" insurance and fund,
 * "special_project" special deductions, all a month's amounts. The annual screen sends
 * "12" months: the whole year.
 */
public class Cal_A_Salary_Result extends VBaseActivity {

    /** 起征点: the allowance a month. */
    private static final double THRESHOLD = 5000;
    /** Yearly brackets: upper bound of cumulative taxable income, rate, quick deduction. */
    private static final double[] LIMITS = {36000, 144000, 300000, 420000, 660000, 960000, Double.MAX_VALUE};
    private static final double[] RATES = {0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};
    private static final double[] DEDUCTIONS = {0, 2520, 16920, 31920, 52920, 85920, 181920};

    TextView tvTitle, tvPreTaxTotal, tvPersonageTotal, tvTaxTotal, tvAfterTaxTotal;
    LinearLayout llMonths;

    @Override
    protected int intiLayout() {
        return R.layout.tax_a_salary_result;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tv_title);
        tvPreTaxTotal = findViewById(R.id.tv_pre_tax_total);
        tvPersonageTotal = findViewById(R.id.tv_personage_total);
        tvTaxTotal = findViewById(R.id.tv_tax_total);
        tvAfterTaxTotal = findViewById(R.id.tv_after_tax_total);
        llMonths = findViewById(R.id.ll_months);
    }

    @Override
    protected void initData() {
        tvTitle.setText("个税计算结果");
        Intent intent = getIntent();
        double salary = Double.parseDouble(intent.getStringExtra("pre-tax"));
        int months = Integer.parseInt(intent.getStringExtra("time_limit").trim());
        double personage = Double.parseDouble(intent.getStringExtra("personage"));
        double special = Double.parseDouble(intent.getStringExtra("special_project"));

        double taxed = 0;//已预扣税额
        for (int k = 1; k <= months; k++) {
            double cumulative = cumulativeTax(k * (salary - THRESHOLD - personage - special));
            double tax = cumulative - taxed;
            taxed = cumulative;
            View row = View.inflate(this, R.layout.tax_item_salary_month, null);
            ((TextView) row.findViewById(R.id.tv_month)).setText(k + "月");
            ((TextView) row.findViewById(R.id.tv_month_tax)).setText(AppUtil.result("" + tax));
            ((TextView) row.findViewById(R.id.tv_month_income)).setText(AppUtil.result("" + (salary - personage - tax)));
            llMonths.addView(row);
        }
        tvPreTaxTotal.setText(AppUtil.result("" + salary * months));
        tvPersonageTotal.setText(AppUtil.result("" + personage * months));
        tvTaxTotal.setText(AppUtil.result("" + taxed));
        tvAfterTaxTotal.setText(AppUtil.result("" + (salary * months - personage * months - taxed)));
    }

    /** Tax on a cumulative taxable income by the yearly table; nothing on 0 or less. */
    private static double cumulativeTax(double taxable) {
        if (taxable <= 0) {
            return 0;
        }
        int i = 0;
        while (taxable > LIMITS[i]) {
            i++;
        }
        return taxable * RATES[i] - DEDUCTIONS[i];
    }
}
