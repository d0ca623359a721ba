/*
 * Reads the loan terms from the Intent once, then builds the schedule for the current mode as
 * RepaymentBean rows, which RepaymentAdapter shows under a header view holding the totals.
 * initEqInterest and initEqAverageCapital each replace repayDetail with a new list, rewrite the
 * header texts and hand the list to the adapter. The header tabs call one of them only when
 * int_type flips, so the list shown matches int_type. Period labels count months from
 * first_repayment.
 */
package com.yl.calculator.tax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.calculator.R;
import com.yl.calculator.tax.adapter.RepaymentAdapter;
import com.yl.calculator.tax.bean.RepaymentBean;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.RecyclerViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Repayment schedule of one loan (commercial or provident fund), the single-loan form of
 * Cal_Activity_Repayment_Group_Detail: equal-installment (int_type 0) or equal-principal
 * (int_type 1), from the first repayment month on.
 */
public class Cal_Activity_Repayment_Detail extends VBaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;

    private RelativeLayout relativeTitle;
    private TextView tvRight;

    /**
     * Created once in initData; both schedule builders reuse it and swap in their own list.
     */
    private RepaymentAdapter mAdapter;

    TextView tvTotalNum,tvTotalLoan,tvLoanInterest,tvNum,tvRateType,tvType1,tvType2,tvBjHk;

    /**
     * The loan amount arrives in units of 10,000; the rate is yearly and divided by 12 for each
     * month.
     */
    private double total_loan,rate_of_interest;
    /**
     * mortgage_month is the number of monthly periods n; first_repayment is yyyy-MM text naming
     * the month of period 1.
     */
    private int mortgage_month;
    private String first_repayment;
    int int_type = 0;//默认为等额本息，1为等额本金

    /**
     * Rebuilt from scratch on each mode switch, so rows of the previous mode never mix in.
     */
    private List<RepaymentBean> repayDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_repayment_detail;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        relativeTitle = findViewById(R.id.relativeTitle);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        tvTitle.setText("还款明细");
        new Ad_Screen_Utils().init(this);

        mAdapter = new RepaymentAdapter(R.layout.cal_item_repayment_each);
        View headView = View.inflate(this,R.layout.cal_a_repayment_detail_head,null);
        // The header scrolls with the rows, which is why its views are looked up in headView and
        // not in the activity layout.
        mAdapter.setHeaderView(headView);

        tvTotalNum = headView.findViewById(R.id.tv_total_num);
        tvTotalLoan = headView.findViewById(R.id.tv_total_loan);
        tvLoanInterest = headView.findViewById(R.id.tv_loan_interest);
        tvNum = headView.findViewById(R.id.tv_num);
        tvRateType = headView.findViewById(R.id.tv_rate_type);
        tvType1 = headView.findViewById(R.id.tv_type1);
        tvType2= (TextView) headView.findViewById(R.id.tv_type2);
        tvBjHk= (TextView) headView.findViewById(R.id.tv_bj_hk);
        // Both tabs act only when the mode actually changes.
        tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (int_type == 1) {
                    int_type = 0;
                    initEqInterest();
                }
            }
        });
        tvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (int_type == 0) {
                    int_type = 1;
                    initEqAverageCapital();
                }
            }
        });

        // Must run after the header views are bound, because it writes tvTotalLoan and draws the
        // first schedule.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // An absent number extra reads as 0, and an absent first_repayment reads as null.
        total_loan = intent.getDoubleExtra("total_loan",0);
        rate_of_interest = intent.getDoubleExtra("rate_of_interest",0);
        mortgage_month = intent.getIntExtra("mortgage_month",0);
        first_repayment = intent.getStringExtra("first_repayment");

        tvTotalLoan.setText("" + total_loan);
        LogK.e("total_loan=" + total_loan + " rate_of_interest=" + rate_of_interest + " mortgage_month=" + mortgage_month);
        initEqInterest();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 等额本息
     */
    private void initEqInterest() {
        repayDetail = new ArrayList<>();
        tvBjHk.setText("本金(元)");
        tvRateType.setText("每月还款额度固定");
        /*
        月等额本息还款额=贷款本金×月利率×［(1+月利率)^n］÷［(1+月利率)^n－1］
         */
        double month_eq_in = total_loan * (rate_of_interest / 12 * Math.pow(1 + rate_of_interest / 12, mortgage_month))
                / (Math.pow(1 + rate_of_interest / 12, mortgage_month) - 1) * 10000;

        // Payment in yuan. For example, total_loan 100, rate 0.049 and 360 months give r ≈
        // 0.0040833 and about 5307.27 a month.
        tvNum.setText(AppUtil.result("" + month_eq_in));
        // Interest and total paid, in units of 10,000.
        tvLoanInterest.setText(AppUtil.result("" + (mortgage_month * month_eq_in / 10000 - total_loan)));
        // Continuing the example: 360 × 5307.27 / 10000 ≈ 191.06 paid in all, so the interest is
        // 91.06.
        tvTotalNum.setText(AppUtil.result("" + (mortgage_month * month_eq_in / 10000)));

        try {
            //Calendar统一处理
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            // A null or malformed first_repayment makes parse throw; the catch below logs it and
            // repayDetail stays empty, so no rows appear while the header keeps its totals.
            long starttime = sdf.parse(first_repayment).getTime();
            calendar.setTime(new Date(starttime));
            // One month back, since the loop adds a month before formatting.
            calendar.add(Calendar.MONTH, -1);

            //剩余还款
            double residue_repayment = total_loan * 10000;
            // Each row splits the fixed payment: the principal part grows by a factor of 1+r each
            // period while the interest part shrinks.
            for (int i = 0; i < mortgage_month; i++) {
                RepaymentBean itemBean = new RepaymentBean();
                calendar.add(Calendar.MONTH, 1);
                Date systemDate = calendar.getTime();
                String dateNowStr = new SimpleDateFormat("yyyy-MM").format(systemDate);

                itemBean.setPeriods("第" + (i + 1) + "期[" + dateNowStr + "]");
                repayDetail.add(itemBean);

                //当期本金还款: P·r·(1+r)^i / ((1+r)^n − 1)
                double temp = total_loan * 10000 * rate_of_interest / 12 * Math.pow(1 + rate_of_interest / 12, i)
                        / (Math.pow(1 + rate_of_interest / 12, mortgage_month) - 1);
                // Example at i=0: 1,000,000 × r / ((1+r)^360 − 1) ≈ 1223.9 of principal, leaving
                // 5307.27 − 1223.9 ≈ 4083.3 of interest, which equals P·r on the full balance.
                itemBean.setBjOrHk(AppUtil.result("" + temp));
                itemBean.setInterest(AppUtil.result("" + (month_eq_in - temp)));

                // The principal parts add up to P, so the last row's remaining balance comes out
                // at 0, up to floating-point error.
                residue_repayment = residue_repayment - temp;
                itemBean.setResidueRepayment(AppUtil.result("" + residue_repayment));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RecyclerViewHelper.initRecyclerViewV(this,recyclerView,mAdapter);
        // setNewData replaces every row the adapter held, so a mode switch redraws the whole list.
        mAdapter.setNewData(repayDetail);
        mAdapter.loadMoreEnd();//无更多数据
    }

    /**
     * 等额本金
     */
    private void initEqAverageCapital() {
        repayDetail = new ArrayList<>();
        tvBjHk.setText("还款(元)");
        tvRateType.setText("每期本金固定");

//        月等额本金还款额 = 总贷款额÷还款月数 + （总贷款额 - 已归还本金总额）× 月利率
        //每期固定本金
        double eq_bj = total_loan * 10000 / mortgage_month;
        // For example, total_loan 120 over 120 months gives 10,000 yuan of principal every period.
        tvNum.setText("每期本金" + AppUtil.result("" + eq_bj) + "元");

        //(还款月数+1) ×(贷款总额*月利率) ÷2
        double list_rate = mortgage_month * ((total_loan * rate_of_interest) / 12
                - (rate_of_interest / 12) * (total_loan / mortgage_month) * (mortgage_month - 1) / 2);

        // list_rate simplifies to total_loan × r × (n+1) / 2: with 120, 0.06/12 and 120 months
        // that is 36.3, making the total below 156.3, both in units of 10,000 yuan.
        tvLoanInterest.setText(AppUtil.result("" + list_rate));
        tvTotalNum.setText(AppUtil.result("" + (total_loan + list_rate)));

        try {
            //Calendar统一处理
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long starttime = sdf.parse(first_repayment).getTime();
            calendar.setTime(new Date(starttime));
            // The same month rewind as the equal-installment schedule, so both schedules label
            // period 1 with the month of first_repayment.
            calendar.add(Calendar.MONTH, -1);

            //剩余还款
            double residue_repayment = total_loan * 10000;
            for (int i = 0; i < mortgage_month; i++) {
                RepaymentBean itemBean = new RepaymentBean();
                calendar.add(Calendar.MONTH, 1);
                Date systemDate = calendar.getTime();
                String dateNowStr = new SimpleDateFormat("yyyy-MM").format(systemDate);

                itemBean.setPeriods("第" + (i + 1) + "期[" + dateNowStr + "]");
                repayDetail.add(itemBean);
                //当期还款额: fixed principal plus interest on the balance left after i payments
                double temp = eq_bj + (total_loan * 10000 - i * eq_bj) * rate_of_interest / 12;
                // Same example: period 1 pays 10,000 + 1,200,000 × 0.005 = 16,000, and period 120
                // (i = 119) pays 10,000 + 50 = 10,050; the interest column is this amount less the
                // fixed principal.
                itemBean.setBjOrHk(AppUtil.result("" + temp));
                itemBean.setInterest(AppUtil.result("" + (temp - eq_bj)));
                // The balance falls by the fixed principal each period, so it reaches 0 after the
                // last one.
                residue_repayment = residue_repayment - eq_bj;
                itemBean.setResidueRepayment(AppUtil.result("" + residue_repayment));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RecyclerViewHelper.initRecyclerViewV(this,recyclerView,mAdapter);
        mAdapter.setNewData(repayDetail);
        mAdapter.loadMoreEnd();//无更多数据
    }

}
