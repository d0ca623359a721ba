/*
 * Loan form that gathers two loan amounts, each with its own rate and term, plus a first repayment
 * month, then opens Cal_Activity_Repayment_Group_Detail with the parsed values. The rate, term and
 * month rows open picker or input dialogs whose callbacks write into the TextViews, and those
 * labels are the only record of the choices. On confirm, onClick reads the labels back by cutting
 * numbers out of the text between "(" and "%" or "期", so every label a dialog writes must keep
 * that shape. The fields split, position and position2 carry picker state from one click to the
 * next.
 */
package com.yl.calculator.tax.fragment;

import android.annotation.SuppressLint;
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
import com.yl.calculator.tax.activity.Cal_Activity_Repayment_Group_Detail;
import com.yl.calculator.utils.AppUtil;
import com.yl.calculator.utils.CalBottomDialog;
import com.yl.calculator.utils.CalChooseDateUtils;
import com.yl.calculator.utils.CalChooseRate2Utils;
import com.yl.calculator.utils.CalChooseRateUtils;
import com.yl.calculator.utils.CalDateUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseFragment;

public class Cal_F_Loan_Syndicated extends VBaseFragment implements View.OnClickListener{

    /**
     * Year and month of the current first-repayment label, split on "-". It seeds the date picker
     * and is replaced on each pick, so the picker reopens on the last choice.
     */
    private String[] split;

    EditText etSocialSecurity;
    TextView tvRate;
    LinearLayout llRate;
    TextView tvMortgageYears;
    LinearLayout llMortgageYears;
    TextView tvFirstRepayment;
    LinearLayout llFirstRepayment;
    ImageView ivConfirm;
    EditText etSocialSecurity2;
    TextView tvMortgageYears2;
    LinearLayout llMortgageYears2;
    TextView tvRate2;
    LinearLayout llRate2;

    /**
     * Term labels for 1 to 30 years. Confirm reads the month count from the "(N期)" part, so "20年
     * (240期)" yields 240, and each entry must keep its parenthesised count.
     */
    private String[] list = {"1年 (12期)","2年 (24期)","3年 (36期)","4年 (48期)","5年 (60期)","6年 (72期)","7年 (84期)","8年 (96期)","9年 (108期)","10年 (120期)",
            "11年 (132期)","12年 (144期)","13年 (156期)","14年 (168期)","15年 (180期)","16年 (192期)","17年 (204期)","18年 (216期)","19年 (228期)","20年 (240期)",
            "21年 (252期)","22年 (264期)","23年 (276期)","24年 (288期)","25年 (300期)","26年 (312期)","27年 (324期)","28年 (336期)","29年 (348期)","30年 (360期)",};

    /**
     * Preselection handed to the term dialog for the first loan. After a pick it holds the year
     * number parsed from the chosen label, so "20年 (240期)" gives 20. position2 does the same for
     * the second loan.
     */
    private int position= 20;
    private int position2= 20;


    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_loan_syndicated;
    }

    @Override
    public void initData(View view) {
        initView(view);
        // Only the first seven characters are kept and split on "-". This assumes the returned
        // string opens with a year and month joined by "-", because split[0] and split[1] are
        // later passed to the date picker.
        String currentTime = CalDateUtils.getCurrentTime("");
        tvFirstRepayment.setText(currentTime.substring(0,7));
        split = currentTime.substring(0, 7).split("-");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_rate) {
            CalChooseRateUtils.showPickerView(getActivity(), tvRate, new CalChooseRateUtils.Success() {
                @Override
                public void Success_String(String option, String extra) {
                    // Only the custom-rate entry gets extra handling here; for every other option
                    // this callback does nothing.
                    if ("自定义利率设置%".equals(option)){
                        // The label is first reset to a default rate in the parseable "(x%)" form,
                        // so confirm still finds a rate to read if no custom value is entered. The
                        // dialog callback then overwrites it.
                        tvRate.setText("20-06-01利率无折扣(4.90%)");
                        CustomCancelDialog dialog = new CustomCancelDialog(getActivity(), "input", "自定义利率", "", "请输入自定义利率%", new CustomCancelDialog.Listener_Input() {
                            @Override
                            public void callBack(String message) {
                                // The entered text is wrapped in "(…%)" so the confirm parser can
                                // pull it out again: input "5" becomes "自定义利率(5%)" and later 0.05.
                                tvRate.setText("自定义利率(" + message + "%)");
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void Success_Code(String time, String code) {

                }
            });
        } else if (id == R.id.ll_rate2) {
            CalChooseRate2Utils.showPickerView(getActivity(), tvRate2, new CalChooseRate2Utils.Success() {
                @Override
                public void Success_String(String option, String extra) {
                    if ("自定义利率设置%".equals(option)) {
                        // The second rate follows the same rule as the first.
                        tvRate2.setText("20-06-01利率无折扣(3.25%)");
                        CustomCancelDialog dialog = new CustomCancelDialog(getActivity(), "input", "自定义利率", "", "请输入自定义利率%", new CustomCancelDialog.Listener_Input() {
                            @Override
                            public void callBack(String message) {
                                tvRate2.setText("自定义利率(" + message + "%)");
                            }
                        });
                        dialog.show();
                    }
                }

                @Override
                public void Success_Code(String time, String code) {

                }
            });
        } else if (id == R.id.ll_mortgage_years) {
            CalBottomDialog loan_years = new CalBottomDialog(getActivity(), "mortgage_years", "选择还款年限", list,position, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String message) {
                    // Takes the text before the first "年" as the year count, so "20年 (240期)" gives
                    // "20". The full label goes to tvMortgageYears, where confirm later reads the
                    // month count.
                    String mortgageYears = (String) message.subSequence(0, message.indexOf("年"));
                    position= Integer.parseInt(mortgageYears);
                    tvMortgageYears.setText(message);
                }
            });
            Window window = loan_years.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            loan_years.show();
        } else if (id == R.id.ll_mortgage_years2) {
            CalBottomDialog loan_years2 = new CalBottomDialog(getActivity(), "mortgage_years", "选择还款年限", list,position2, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String message) {
                    String mortgageYears = (String) message.subSequence(0, message.indexOf("年"));
                    position2 = Integer.parseInt(mortgageYears);
                    tvMortgageYears2.setText(message);
                }
            });
            Window window2 = loan_years2.getWindow();
            window2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window2.setWindowAnimations(R.style.CustomDialog);
            loan_years2.show();
        } else if (id == R.id.ll_first_repayment) {
            // The picker opens on the year and month held in split. Its callback rewrites both
            // split and the label so the two stay in step.
            CalChooseDateUtils.showPickerView(getActivity(), split[0], split[1], tvFirstRepayment, new CalChooseDateUtils.Success() {
                @SuppressLint("SetTextI18n")
                @Override
                public void Success_String(String year, String month) {
                    split = (year + "-" + month).split("-");
                    tvFirstRepayment.setText(year + "-" + month);
                }
            });
        } else if (id == R.id.iv_confirm) {
            // Each empty amount gets its own toast, the first loan checked first. The next branch
            // needs both amounts to pass AppUtil.isNumberOrDot and every rate and term label to
            // contain "(" and ")". When that fails, the click ends without a message.
            if (TextUtils.isEmpty(etSocialSecurity.getText().toString().trim())){
                Toast.makeText(getActivity(), "请输入商贷金额！", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(etSocialSecurity2.getText().toString().trim())){
                Toast.makeText(getActivity(), "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
            }else if(AppUtil.isNumberOrDot(etSocialSecurity.getText().toString().trim())&&
                    AppUtil.isNumberOrDot(etSocialSecurity2.getText().toString().trim())&&
                    tvRate.getText().toString().contains("(")&&tvRate.getText().toString().contains(")")&&
                    tvRate2.getText().toString().contains("(")&&tvRate2.getText().toString().contains(")")&&
                    tvMortgageYears.getText().toString().contains("(")&&tvMortgageYears.getText().toString().contains(")")&&
                    tvMortgageYears2.getText().toString().contains("(")&&tvMortgageYears2.getText().toString().contains(")")){

                double totalLoan = Double.parseDouble(etSocialSecurity.getText().toString().trim());
                double totalLoan2 = Double.parseDouble(etSocialSecurity2.getText().toString().trim());
                // The rate label must hold the percentage between "(" and "%", e.g.
                // "...无折扣(4.90%)" gives 4.90 / 100 = 0.049.
                double rateOfInterest = Double.parseDouble(tvRate.getText().toString().trim().split("\\(")[1].split("%")[0]) / 100;
                double rateOfInterest2 = Double.parseDouble(tvRate2.getText().toString().trim().split("\\(")[1].split("%")[0]) / 100;
                // The month count sits between "(" and "期": "20年 (240期)" splits to "240期)" and
                // then "240". Labels are only checked for parentheses before this, so anything
                // written into them must follow this shape.
                int mortgageMonth = Integer.parseInt(tvMortgageYears.getText().toString().trim().split("\\(")[1].split("期")[0]);
                int mortgageMonth2 = Integer.parseInt(tvMortgageYears2.getText().toString().trim().split("\\(")[1].split("期")[0]);
                // The first repayment is sent as the label text, not from split.
                String firstRepayment = tvFirstRepayment.getText().toString().trim();

                // The analytics event fires once per confirm that passes validation, before
                // navigating.
                MobclickAgent.onEvent(getActivity(), "loan_syndicated");

                // Amounts are sent as entered, rates as fractions and terms in months. Keys ending
                // in "2" belong to the second loan.
                Intent intent = new Intent(getActivity(), Cal_Activity_Repayment_Group_Detail.class);
                intent.putExtra("total_loan", totalLoan);
                intent.putExtra("total_loan2", totalLoan2);
                intent.putExtra("rate_of_interest", rateOfInterest);
                intent.putExtra("rate_of_interest2", rateOfInterest2);
                intent.putExtra("mortgage_month", mortgageMonth);
                intent.putExtra("mortgage_month2", mortgageMonth2);
                intent.putExtra("first_repayment", firstRepayment);
                startActivity(intent);
            }
        }
    }

    /**
     * Must run before any click, as initData does, since onClick uses these fields. All six
     * clickable rows route to onClick, which branches on the view id.
     */
    private void initView(View view){
        etSocialSecurity = view.findViewById(R.id.et_social_security);
        tvRate = view.findViewById(R.id.tv_rate);
        llRate = view.findViewById(R.id.ll_rate);
        tvMortgageYears = view.findViewById(R.id.tv_mortgage_years);
        llMortgageYears = view.findViewById(R.id.ll_mortgage_years);
        tvFirstRepayment = view.findViewById(R.id.tv_first_repayment);
        llFirstRepayment = view.findViewById(R.id.ll_first_repayment);
        ivConfirm = view.findViewById(R.id.iv_confirm);
        etSocialSecurity2 = view.findViewById(R.id.et_social_security2);
        tvMortgageYears2 = view.findViewById(R.id.tv_mortgage_years2);
        llMortgageYears2 = view.findViewById(R.id.ll_mortgage_years2);
        tvRate2 = view.findViewById(R.id.tv_rate2);
        llRate2 = view.findViewById(R.id.ll_rate2);

        llRate.setOnClickListener(this);
        llMortgageYears.setOnClickListener(this);
        llFirstRepayment.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
        llMortgageYears2.setOnClickListener(this);
        llRate2.setOnClickListener(this);
    }
}
