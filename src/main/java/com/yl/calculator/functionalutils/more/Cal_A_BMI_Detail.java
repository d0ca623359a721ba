/*
 * Shows the BMI passed from Cal_A_BMI in the "result" extra, rounded to one decimal, together with
 * a body-type sentence chosen from that rounded value. Setup runs through the base class's
 * intiLayout, initView and initData. A screen ad and an analytics event are each started once, in
 * initData.
 */
package com.yl.calculator.functionalutils.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.math.BigDecimal;

public class Cal_A_BMI_Detail extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    RelativeLayout relativeTitle;
    TextView tvBmi;
    TextView tvBmiTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_bmi_detail;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        relativeTitle = findViewById(R.id.relativeTitle);
        tvBmi = findViewById(R.id.tv_bmi);
        tvBmiTwo = findViewById(R.id.tv_bmi_two);

        ivBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tvTitle.setText("BMI计算");
        MobclickAgent.onEvent(this, "fun_bmi_result");
        new Ad_Screen_Utils().init(this);

        // Double.parseDouble throws on a null string, so this screen expects the extra that
        // Cal_A_BMI always sets.
        String result = getIntent().getStringExtra("result");
        LogK.e("result="+result);
        double bmi = Double.parseDouble(result);

        // Rounding goes through a BigDecimal built from the string, half-up to one decimal:
        // 22.49134… becomes 22.5, and 18.45 becomes 18.5. The rounded value replaces the parsed
        // one, so the display and the bands below use the same number.
        BigDecimal bd = new BigDecimal(result);
         bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
         bmi=bd.doubleValue();

        LogK.e("v1=" + bmi);

        tvBmi.setText(""+bmi);

        // The bands compare the rounded value: below 18.5, up to 23.9, up to 27.9, then above. So
        // 18.5 falls in the second band and 24.0 in the third.
        if (bmi < 18.5) {
            tvBmiTwo.setText("您的体型偏瘦");

        } else if (bmi <= 23.9) {
            tvBmiTwo.setText("您的体型正常");
        } else if (bmi <= 27.9) {
            tvBmiTwo.setText("您的体型过重");
        } else {
            tvBmiTwo.setText("您的体型肥胖");
        }



    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
