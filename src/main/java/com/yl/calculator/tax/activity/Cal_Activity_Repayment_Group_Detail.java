/*
 * Shows a month-by-month repayment table for up to two loans combined, read from the launching
 * Intent, with a header summary and a switch between equal-installment and equal-principal
 * schedules. initData builds the adapter and header and wires the two tab views. It then calls
 * initIntent, which loads amounts, annual rates, terms in months and the first repayment month,
 * and draws the equal-installment schedule. Each schedule method refills the header, builds a new
 * list and hands it to the adapter. int_type records which schedule is showing. Loan amounts
 * arrive in units of 10000 and are multiplied by 10000 for the per-period figures.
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

public class Cal_Activity_Repayment_Group_Detail extends VBaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView recyclerView;

    private RelativeLayout relativeTitle;
    private TextView tvRight;

    private RepaymentAdapter mAdapter;

    TextView tvTotalNum,tvTotalLoan,tvLoanInterest,tvNum,tvRateType,tvType1,tvType2,tvBjHk;

    /**
     * Amounts of the two loans in units of 10000. Rates are used as decimal fractions divided by
     * 12 to get the monthly rate. Missing extras default to 0.
     */
    private double total_loan,rate_of_interest;
    private int mortgage_month;

    private double total_loan2,rate_of_interest2;
    private int mortgage_month2;
    /**
     * First payment month as yyyy-MM text, parsed by both schedules. If it is missing or cannot be
     * parsed, the exception is caught and the table has no rows, while the header still shows
     * totals.
     */
    private String first_repayment;
    int int_type = 0;//默认为等额本息，1为等额本金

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

        // The header is inflated once and attached to the adapter. Its TextViews are looked up on
        // the header view, since they are not part of the activity layout.
        mAdapter = new RepaymentAdapter(R.layout.cal_item_repayment_each);
        View headView = View.inflate(this,R.layout.cal_a_repayment_detail_head,null);
        mAdapter.setHeaderView(headView);

        tvTotalNum = headView.findViewById(R.id.tv_total_num);
        tvTotalLoan = headView.findViewById(R.id.tv_total_loan);
        tvLoanInterest = headView.findViewById(R.id.tv_loan_interest);
        tvNum = headView.findViewById(R.id.tv_num);
        tvRateType = headView.findViewById(R.id.tv_rate_type);
        tvType1 = headView.findViewById(R.id.tv_type1);
        tvType2= headView.findViewById(R.id.tv_type2);
        tvBjHk= headView.findViewById(R.id.tv_bj_hk);
        tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A switch rebuilds the whole table, so this guard skips the rebuild when the
                // chosen schedule is already showing.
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

        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        total_loan = intent.getDoubleExtra("total_loan",0);
        total_loan2 = intent.getDoubleExtra("total_loan2",0);
        rate_of_interest = intent.getDoubleExtra("rate_of_interest",0);
        rate_of_interest2 = intent.getDoubleExtra("rate_of_interest2",0);
        mortgage_month = intent.getIntExtra("mortgage_month",0);
        mortgage_month2 = intent.getIntExtra("mortgage_month2",0);
        first_repayment = intent.getStringExtra("first_repayment");

        // Total loan is shown in the same units of 10000 as the extras.
        tvTotalLoan.setText("" + (total_loan+total_loan2));
        LogK.e("total_loan=" + total_loan + " total_loan2=" + total_loan2 + " rate_of_interest=" + rate_of_interest+" rate_of_interest2="+rate_of_interest2+" mortgage_month="+mortgage_month+" mortgage_month2="+mortgage_month2);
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
        // In this mode the shared row column holds principal; the equal-principal schedule
        // relabels it for whole payments.
        tvBjHk.setText("本金(元)");
        tvRateType.setText("每月还款额度固定");
        /*
        月等额本息还款额=贷款本金×月利率×［(1+月利率)^n］÷［(1+月利率)^n－1］
         */
        double month_eq_in1 = total_loan * (rate_of_interest / 12 * Math.pow(1 + rate_of_interest / 12, mortgage_month))
                / (Math.pow(1 + rate_of_interest / 12, mortgage_month) - 1) * 10000;

        // Same monthly-payment formula as for the first loan, applied to the second. Example for
        // one loan: 1 (10000) at 0.12 over 12 months gives r = 0.01 and (1.01)^12 ≈ 1.126825, so
        // the payment is 10000×0.01×1.126825÷0.126825 ≈ 888.49.
        double month_eq_in2 = total_loan2 * (rate_of_interest2 / 12 * Math.pow(1 + rate_of_interest2 / 12, mortgage_month2))
                / (Math.pow(1 + rate_of_interest2 / 12, mortgage_month2) - 1) * 10000;

        // Combined monthly payment, shown in tvNum. It is summed even when the terms differ, so it
        // matches only the months in which both loans run.
        double month_eq_in = month_eq_in1 + month_eq_in2;

        String tempTotal = AppUtil.result("" + month_eq_in);
        // Total interest in loan units: all payments over each term, scaled back by 10000, minus
        // the principal. In the example, 12×888.49÷10000 − 1 ≈ 0.0662.
        String tempRate = AppUtil.result("" + (mortgage_month * month_eq_in1 / 10000 - total_loan +
                mortgage_month2 * month_eq_in2 / 10000 - total_loan2));

        tvLoanInterest.setText(tempRate);
        tvNum.setText(tempTotal);
        // The +total_loan − total_loan terms cancel, leaving the total repaid in loan units.
        tvTotalNum.setText(AppUtil.result("" + ((mortgage_month * month_eq_in1 / 10000 + total_loan - total_loan)
                + (mortgage_month2 * month_eq_in2 / 10000 + total_loan2 - total_loan2))));

        try {
            //Calendar统一处理
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long starttime = sdf.parse(first_repayment).getTime();
            calendar.setTime(new Date(starttime));
            // Stepping back one month lets the loop add a month before formatting, so period 1 is
            // the first repayment month itself.
            calendar.add(Calendar.MONTH, -1);

            //剩余还款
            double residue_repayment = total_loan * 10000 + total_loan2 * 10000;
            // The table runs for the longer of the two terms. A loan whose term has ended adds
            // zero to the later rows.
            int int_month = mortgage_month;
            if (mortgage_month <= mortgage_month2) {
                int_month = mortgage_month2;
            }
            for (int i = 0; i < int_month; i++) {
                RepaymentBean itemBean = new RepaymentBean();
                calendar.add(Calendar.MONTH, 1);
                Date systemDate = calendar.getTime();
                String dateNowStr = new SimpleDateFormat("yyyy-MM").format(systemDate);

                itemBean.setPeriods("第" + (i + 1) + "期[" + dateNowStr + "]");
                repayDetail.add(itemBean);

                //当期本金还款
                double temp_bj1 = 0;
                if (i < mortgage_month) {
                    // Principal in period i grows geometrically: P×r×(1+r)^i ÷ ((1+r)^n − 1), in
                    // yuan. In the example, i = 0 gives 10000×0.01÷0.126825 ≈ 788.49, leaving
                    // 888.49 − 788.49 = 100.00 of interest, which is 1% of 10000.
                    temp_bj1 = total_loan * 10000 * rate_of_interest / 12 * Math.pow(1 + rate_of_interest / 12, i)
                            / (Math.pow(1 + rate_of_interest / 12, mortgage_month) - 1);
                }

                double temp_bj2 = 0;
                if(i<mortgage_month2){
                    temp_bj2 = total_loan2 * 10000* rate_of_interest2 / 12 * Math.pow(1 + rate_of_interest2 / 12, i)
                            / (Math.pow(1 + rate_of_interest2 / 12, mortgage_month2) - 1);
                }

                double temp = temp_bj1+temp_bj2;
                itemBean.setBjOrHk(AppUtil.result("" + temp));

                double temp_lx1 = 0;
                if (i < mortgage_month) {
                    temp_lx1 = month_eq_in1 - temp_bj1;
                }
                double temp_lx2 = 0;
                if (i < mortgage_month2) {
                    temp_lx2 = month_eq_in2 - temp_bj2;
                }
                itemBean.setInterest(AppUtil.result("" + (temp_lx1+temp_lx2)));

                // The remaining balance starts from both loans in yuan and drops by the principal
                // part only.
                residue_repayment = residue_repayment - temp;
                itemBean.setResidueRepayment(AppUtil.result("" + residue_repayment));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The newly built list replaces the adapter's data, so rows from the two schedules never
        // mix.
        RecyclerViewHelper.initRecyclerViewV(this,recyclerView,mAdapter);
        mAdapter.setNewData(repayDetail);
        mAdapter.loadMoreEnd();//无更多数据
    }

    /**
     * 等额本金
     */
    private void initEqAverageCapital() {
        repayDetail = new ArrayList<>();
        // Here each row shows the whole payment rather than principal, hence the new column label.
        tvBjHk.setText("还款(元)");
        tvRateType.setText("每期本金固定");

//        月等额本金还款额	初期：月还款额 = 每月还款本金额 + 利息 = 总贷款额÷还款月数 + （总贷款额 - 已归还本金总额）× 月利率
//        终期：月还款额 = 每月还款本金额	总贷款额÷还款月数
        //每期固定本金
        double eq_bj1 = total_loan * 10000 / mortgage_month;
        // Fixed principal per period in yuan for each loan; for example, 10000 over 12 months
        // gives 833.33. The sum of both is shown in tvNum.
        double eq_bj2 = total_loan2 * 10000 / mortgage_month2;
        double eq_total = eq_bj1+eq_bj2;

        String str = AppUtil.result("" + (eq_total));
        tvNum.setText("每期本金" + str + "元");

        //(还款月数+1) ×(贷款总额*月利率) ÷2
        double list_rate1 = mortgage_month * ((total_loan * rate_of_interest) / 12
                - (rate_of_interest / 12) * (total_loan / mortgage_month) * (mortgage_month - 1) / 2);

        // Total interest in loan units: n × (P×r − r×(P/n)×(n−1)/2) with r = rate/12, which is
        // interest on a balance that falls by P/n each month. Example: 1 at 0.12 over 12 months
        // gives 12×(0.01 − 0.01×(1/12)×11/2) = 0.065.
        double list_rate2 = mortgage_month2 * ((total_loan2 * rate_of_interest2) / 12
                - (rate_of_interest2 / 12) * (total_loan2 / mortgage_month2) * (mortgage_month2 - 1) / 2);

        double tempTotal = list_rate1+list_rate2;

        String tempRate = AppUtil.result("" + (tempTotal));

        tvLoanInterest.setText(tempRate);
        // Total repaid in loan units is the principal of both loans plus their interest.
        tvTotalNum.setText(AppUtil.result("" + (total_loan + list_rate1 + total_loan2 + list_rate2)));

        double temp = 0;
        try {
            //Calendar统一处理
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long starttime = sdf.parse(first_repayment).getTime();
            calendar.setTime(new Date(starttime));
            calendar.add(Calendar.MONTH, -1);

            //剩余还款
            double residue_repayment = total_loan * 10000 + total_loan2 * 10000;
            int int_month = mortgage_month;
            if (mortgage_month <= mortgage_month2) {
                int_month = mortgage_month2;
            }
            // Period dates start at the first repayment month, as in the equal-installment loop.
            for (int i = 0; i < int_month; i++) {
                RepaymentBean itemBean = new RepaymentBean();
                calendar.add(Calendar.MONTH, 1);
                Date systemDate = calendar.getTime();
                String dateNowStr = new SimpleDateFormat("yyyy-MM").format(systemDate);

                itemBean.setPeriods("第" + (i + 1) + "期[" + dateNowStr + "]");
                repayDetail.add(itemBean);
                //当期还款额
                double temp_bj1 = 0;
                if (i < mortgage_month) {
                    // Payment for period i is the fixed principal plus one month's interest on the
                    // balance still owed before this period. Example: i = 0 gives 833.33 +
                    // 10000×0.01 = 933.33, and i = 11 gives 833.33 + (10000 − 11×833.33)×0.01 ≈
                    // 841.67.
                    temp_bj1 =( total_loan * 10000 ) / mortgage_month
                            + (total_loan * 10000 - i * eq_bj1) * rate_of_interest / 12;
                }

                double temp_bj2 = 0;
                if(i<mortgage_month2){
                    temp_bj2 = (total_loan2 * 10000 ) / mortgage_month2
                            + (total_loan2 * 10000 - i * eq_bj2) * rate_of_interest2 / 12;
                }

                temp = temp_bj1+temp_bj2;
                itemBean.setBjOrHk(AppUtil.result("" + temp));

                double temp_lx1 = 0;
                double temp_bj3 = 0;
                if (i < mortgage_month) {
                    // Interest is the payment minus the fixed principal. For a loan whose term has
                    // ended, both parts stay zero.
                    temp_lx1 = temp_bj1 - eq_bj1;
                    temp_bj3 = eq_bj1;
                }
                double temp_lx2 = 0;
                double temp_bj4 = 0;
                if (i < mortgage_month2) {
                    temp_lx2 = temp_bj2 - eq_bj2;
                    temp_bj4 = eq_bj2;
                }
                itemBean.setInterest(AppUtil.result("" + (temp_lx1+temp_lx2)));
                // The balance falls by the principal only, not the whole payment, so it reaches
                // zero at the end of the longer term.
                residue_repayment = residue_repayment - (temp_bj3 + temp_bj4);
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
