/*
 * Sums the seven deduction fields exactly. FIELDS fixes both the order of the fields and the size
 * of editTexts. initView fills the array by index and wires 确定, and initData gives each field
 * AppUtil.toAmount's input handling.
 */
package com.yl.calculator.tax.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.calculator.R;
import com.yl.calculator.utils.AppUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.math.BigDecimal;

/**
 * 专项附加扣除: the seven special additional deductions, each a monthly amount (the hints give the
 * standard ones). 确定 returns their total as text in extra "num" with RESULT_OK; an empty field
 * counts as 0.
 */
public class Cal_A_Special_Project extends VBaseActivity {

    /** 子女教育、继续教育、大病医疗、住房贷款利息、住房租金、赡养老人、3岁以下婴幼儿照护 */
    private static final int[] FIELDS = {R.id.et_children_education, R.id.et_continuing_education,
            R.id.et_serious_illness, R.id.et_housing_loan_interest, R.id.et_housing_rent,
            R.id.et_elderly_support, R.id.et_infant_care};

    /**
     * Index i holds the EditText for FIELDS[i].
     */
    private final EditText[] editTexts = new EditText[FIELDS.length];

    @Override
    protected int intiLayout() {
        return R.layout.tax_a_special_project;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("专项附加扣除");
        for (int i = 0; i < FIELDS.length; i++) {
            editTexts[i] = findViewById(FIELDS[i]);
        }
        findViewById(R.id.tv_special_confirm).setOnClickListener(v -> {
            // BigDecimal adds entries such as 0.1 and 0.2 to exactly 0.3, which double addition
            // would not.
            BigDecimal total = BigDecimal.ZERO;
            for (EditText editText : editTexts) {
                String text = editText.getText().toString().trim();
                // Trimming first makes a field holding only spaces count as empty too.
                if (!TextUtils.isEmpty(text)) {
                    total = total.add(new BigDecimal(text));
                }
            }
            Intent data = new Intent();
            // For example, 2000.00 and 1500 sum to 3500.00; stripping the zeros gives 3.5E+3, and
            // toPlainString turns that back into "3500".
            data.putExtra("num", total.stripTrailingZeros().toPlainString());
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void initData() {
        for (EditText editText : editTexts) {
            AppUtil.toAmount(editText);
        }
    }
}
