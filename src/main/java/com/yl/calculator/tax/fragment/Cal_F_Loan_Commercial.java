/*
 * Collects a commercial loan amount, a rate method, a rate, a term and a first repayment month,
 * then opens the repayment detail screen. Choosing a rate method also resets the rate label to
 * that method's default, and the rate row opens a different picker depending on the method label.
 * The labels carry state: confirm parses the rate and the month count out of their parentheses,
 * while position and split let the term and date dialogs reopen at the last choice. initData must
 * run first, to bind the views and fill split.
 */
package com.yl.calculator.tax.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.tax.activity.Cal_Activity_Repayment_Detail;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.CalBottomDialog;
import com.yl.calculator.utils.CalChooseDateUtils;
import com.yl.calculator.utils.CalChooseLprUtils;
import com.yl.calculator.utils.CalChooseRateUtils;
import com.yl.calculator.utils.CalDateUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseFragment;

/**
 * 商业贷款
 */
public class Cal_F_Loan_Commercial extends VBaseFragment implements View.OnClickListener {
    EditText etSocialSecurity;//商业贷款金额
    TextView tvRateOfInterest, tvRate, tvMortgageYears, tvFirstRepayment;//利率方式、利率、还款年限、首期还款时间
    LinearLayout llRateOfInterest, llRate, llMortgageYears, llFirstRepayment;
    ImageView ivConfirm;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_loan_commercial;
    }

    /**
     * Thirty labels shaped "N年 (M期)" with M = 12 × N. Confirm takes M from inside the parentheses
     * and the years callback takes N from before "年", so new entries must keep both parts.
     */
    private String[] list = {"1年 (12期)", "2年 (24期)", "3年 (36期)", "4年 (48期)", "5年 (60期)", "6年 (72期)"
            , "7年 (84期)", "8年 (96期)", "9年 (108期)", "10年 (120期)", "11年 (132期)", "12年 (144期)", "13年 (156期)", "14年 (168期)"
            , "15年 (180期)", "16年 (192期)", "17年 (204期)", "18年 (216期)", "19年 (228期)", "20年 (240期)", "21年 (252期)"
            , "22年 (264期)", "23年 (276期)", "24年 (288期)", "25年 (300期)", "26年 (312期)", "27年 (324期)", "28年 (336期)"
            , "29年 (348期)", "30年 (360期)"};
    /**
     * Year count from the last chosen term, 20 at first, passed back to the years dialog as its
     * starting selection.
     */
    private int position = 20;//默认20年240期

    @Override
    public void initData(View view) {
        initView(view);
        String currentTime = CalDateUtils.getCurrentTime("");
        tvFirstRepayment.setText(currentTime.substring(0, 7));
        // Splits the leading "yyyy-MM" into {year, month} for the date picker's defaults; the text
        // must be at least seven characters long.
        split = currentTime.substring(0, 7).split("-");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_rate_of_interest) {
            // Unlike the term dialog, this call is given no starting selection.
            CalBottomDialog calBottomDialog = new CalBottomDialog(getActivity(), "rate_of_interest", "选择利率方式", new String[]{"基准利率", "LPR利率"}, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String interest) {
                    tvRateOfInterest.setText(interest);
                    // Each method replaces any earlier rate, including a custom one, with its
                    // default label in the "(x%)" form that confirm expects. A string matching
                    // neither case updates only the method label.
                    switch (interest) {
                        case "基准利率":
                            //20-06-01current-rate-4.9%
                            tvRate.setText("20-06-01利率无折扣(4.90%)");
                            break;
                        case "LPR利率":
                            tvRate.setText("2022-08-22利率无折扣(4.30%)");
                            break;
                    }
                }
            });
            Window window = calBottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            calBottomDialog.show();
        } else if (id == R.id.ll_rate) {
            // Only the exact text "基准利率" opens the benchmark picker. Any other text, including the
            // LPR method or whatever the layout first shows, opens the LPR picker.
            String selected = tvRateOfInterest.getText().toString();
            if ("基准利率".equals(selected)) {
                CalChooseRateUtils.showPickerView(getActivity(), tvRate, new CalChooseRateUtils.Success() {
                    @Override
                    public void Success_Code(String time, String code) {

                    }

                    @Override
                    public void Success_String(String str, String codeMethod) {
                        if ("自定义利率设置%".equals(str)) {
                            // Reset before asking for a custom value, so a label that is never
                            // replaced is still a parseable benchmark default.
                            tvRate.setText("20-06-01利率无折扣(4.90%)");
                            CustomCancelDialog customCancelDialog = new CustomCancelDialog(getActivity(), "input", "自定义利率", "", "请输入自定义利率%", new CustomCancelDialog.Listener_Input() {
                                @Override
                                public void callBack(String grade) {
                                    // Wrapped as "自定义利率(x%)" so confirm can parse it.
                                    tvRate.setText("自定义利率(" + grade + "%)");
                                }
                            });
                            customCancelDialog.show();
                        }
                    }
                });
            } else {
                CalChooseLprUtils.showPickerView(getActivity(), tvRate, new CalChooseLprUtils.Success() {
                    @Override
                    public void Success_Code(String time, String code) {

                    }

                    @Override
                    public void Success_String(String str, String codeMethod) {
                        // Same custom-rate flow as the benchmark branch, but the fallback label is
                        // the LPR default.
                        if ("自定义利率设置%".equals(str)) {
                            //2022-08-22
                            tvRate.setText("2022-08-22利率无折扣(4.30%)");
                            CustomCancelDialog customCancelDialog = new CustomCancelDialog(getActivity(), "input", "自定义利率", "", "请输入自定义利率%", new CustomCancelDialog.Listener_Input() {
                                @Override
                                public void callBack(String grade) {
                                    // The typed value is wrapped as entered. Confirm reads
                                    // whatever lies between "(" and "%", so "4.1" becomes 4.1 /
                                    // 100 = 0.041.
                                    tvRate.setText("自定义利率(" + grade + "%)");
                                }
                            });
                            customCancelDialog.show();
                        }
                    }
                });
            }
        } else if (id == R.id.ll_mortgage_years) {
            CalBottomDialog calBottomDialog = new CalBottomDialog(getActivity(), "mortgage_years", "选择还款年限", list, position, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String type) {
                    String substring = type.substring(0, type.indexOf("年"));
                    // Parses the years before "年": "30年 (360期)" gives 30, kept as the dialog's
                    // next starting selection.
                    position = Integer.parseInt(substring);//更新选择的位置position，下次默认option中
                    //刷新数据内容
                    tvMortgageYears.setText(type);
                }
            });
            // Anchors the dialog to the bottom centre and sets its animation before showing it.
            Window window = calBottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            calBottomDialog.show();
        } else if (id == R.id.ll_first_repayment) {
            // Needs split to be filled by initData or an earlier pick; both of its elements are
            // read here.
            CalChooseDateUtils.showPickerView(getActivity(), split[0], split[1], tvFirstRepayment, new CalChooseDateUtils.Success() {
                @Override
                public void Success_String(String year, String month) {
                    // Rebuilding split from the new year and month makes the next picker open at
                    // this choice.
                    split = (year + "-" + month).split("-");//更新后的时间用于下次打开选择器时的默认位置
                    tvFirstRepayment.setText(year + "-" + month);
                }
            });
        } else if (id == R.id.iv_confirm) {
            // A blank amount shows a toast. A non-numeric amount, or a rate or term label lacking
            // parentheses, falls through both branches silently.
            if (TextUtils.isEmpty(etSocialSecurity.getText().toString().trim())) {//货款金额未键入
                Toast.makeText(getActivity(), "请输入贷款金额！", Toast.LENGTH_SHORT).show();
            } else if (AppUtil.isNumberOrDot(etSocialSecurity.getText().toString().trim())
            && tvRate.getText().toString().contains("(")
            && tvRate.getText().toString().contains(")")
            && tvMortgageYears.getText().toString().contains("(")
            && tvMortgageYears.getText().toString().contains(")")
            ){
                //贷款总金额
                double total_loan = Double.parseDouble(etSocialSecurity.getText().toString().trim());
                //获取利率年利率，并去除%号
                double rate_of_interest = Double.parseDouble(tvRate.getText().toString().trim().split("\\(")[1].split("%")[0])/100.0;
                //贷款期数，按月还款，提取括号内的期数
                int mortgage_month = Integer.parseInt(tvMortgageYears.getText().toString().trim().split("\\(")[1].split("期")[0]);
                //传递首次还款的年月字符串，以xxxx-xx为格式调出
                String first_repayment = tvFirstRepayment.getText().toString().trim();
                //运行埋点=======
                MobclickAgent.onEvent(getActivity(),"loan_commercial");
                //跳转到详情页
                Intent intentRepaymentDetail = new Intent(getActivity(), Cal_Activity_Repayment_Detail.class);
                // The rate was parsed from the text between the first "(" and "%", so the
                // benchmark default "(4.90%)" gives 4.90 / 100 = 0.049. The term was parsed from
                // between "(" and "期", so "5年 (60期)" gives 60 months.
                intentRepaymentDetail.putExtra("total_loan", total_loan);//贷款总额
                intentRepaymentDetail.putExtra("rate_of_interest", rate_of_interest);//商贷利率
                intentRepaymentDetail.putExtra("mortgage_month", mortgage_month);//还款期数
                intentRepaymentDetail.putExtra("first_repayment", first_repayment);//首期还款时间
                // The analytics event name differs from the provident-fund screen, but the four
                // extra keys are the same, so both screens feed the detail activity the same way.
                startActivity(intentRepaymentDetail);
            }

        }
    }

    /**
     * Current first repayment {year, month}, shared by initData and the date picker callback.
     */
    private String[] split;

    /**
     * Binds the views and registers this fragment as the click listener for the four picker rows
     * and the confirm button.
     */
    private void initView(View view) {
        etSocialSecurity = view.findViewById(R.id.et_social_security);
        tvRateOfInterest = view.findViewById(R.id.tv_rate_of_interest);
        llRateOfInterest = view.findViewById(R.id.ll_rate_of_interest);
        tvRate = view.findViewById(R.id.tv_rate);
        llRate = view.findViewById(R.id.ll_rate);
        tvMortgageYears = view.findViewById(R.id.tv_mortgage_years);
        llMortgageYears = view.findViewById(R.id.ll_mortgage_years);
        tvFirstRepayment = view.findViewById(R.id.tv_first_repayment);
        llFirstRepayment = view.findViewById(R.id.ll_first_repayment);
        ivConfirm = view.findViewById(R.id.iv_confirm);


        // Without these registrations onClick would never fire; every id it tests belongs to one
        // of these five views.
        llRateOfInterest.setOnClickListener(this);
        llRate.setOnClickListener(this);
        llMortgageYears.setOnClickListener(this);
        llFirstRepayment.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);

    }

}
