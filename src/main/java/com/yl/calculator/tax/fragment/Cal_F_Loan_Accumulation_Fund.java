/*
 * Collects a provident-fund loan amount, an annual rate, a term and a first repayment month, then
 * opens the repayment detail screen with them. The on-screen labels double as state: the pickers
 * write formatted text into tvRate and tvMortgageYears, and the confirm handler later parses the
 * numbers back out of the parentheses, so label formats and parsing must stay in step. The fields
 * position and split remember the last term and month, so each dialog reopens at the previous
 * choice. initData must run before any click, because it binds the views and fills split.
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
import com.yl.calculator.utils.CalChooseRate2Utils;
import com.yl.calculator.utils.CalDateUtils;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseFragment;

/**
 * 公积金贷款
 */
public class Cal_F_Loan_Accumulation_Fund extends VBaseFragment implements View.OnClickListener {
    EditText etSocialSecurity;//公积金贷款金额
    TextView tvRate, tvMortgageYears, tvFirstRepayment;//利率、还款年限、首期还款时间
    LinearLayout llRate, llMortgageYears, llFirstRepayment;
    ImageView ivConfirm;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_loan_accunmulation_fund;
    }

    /**
     * Thirty term labels, each shaped "N年 (M期)" with M = 12 × N. The years dialog shows them, and
     * confirm reads M from inside the parentheses, so any new entry must keep that shape.
     */
    private String[] list = {"1年 (12期)", "2年 (24期)", "3年 (36期)", "4年 (48期)", "5年 (60期)", "6年 (72期)"
            , "7年 (84期)", "8年 (96期)", "9年 (108期)", "10年 (120期)", "11年 (132期)", "12年 (144期)", "13年 (156期)", "14年 (168期)"
            , "15年 (180期)", "16年 (192期)", "17年 (204期)", "18年 (216期)", "19年 (228期)", "20年 (240期)", "21年 (252期)"
            , "22年 (264期)", "23年 (276期)", "24年 (288期)", "25年 (300期)", "26年 (312期)", "27年 (324期)", "28年 (336期)"
            , "29年 (348期)", "30年 (360期)"};
    /**
     * Holds the year count parsed from the last chosen label, 20 by default, and is handed to the
     * years dialog as its starting selection.
     */
    private int position = 20;//默认20年240期
    @Override
    public void initData(View view) {
        initView(view);
        // substring(0, 7) needs text of at least seven characters; for text beginning "yyyy-MM" it
        // yields the year-month shown as the default first repayment.
        String currentTime = CalDateUtils.getCurrentTime("");
        tvFirstRepayment.setText(currentTime.substring(0, 7));
        // Splitting "yyyy-MM" on "-" gives {year, month}, the values the date picker opens at.
        split = currentTime.substring(0, 7).split("-");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_rate) {
            // The picker writes its own choice into tvRate; only the custom-rate entry needs extra
            // handling here, and Success_Code does nothing.
            CalChooseRate2Utils.showPickerView(getActivity(), tvRate, new CalChooseRate2Utils.Success() {
                @Override
                public void Success_Code(String time, String code) {

                }

                @Override
                public void Success_String(String str, String codeMethod) {
                    if ("自定义利率设置%".equals(str)) {
                        // Reset to the default label before asking, so the label still holds a
                        // parseable "(x%)" form until the input callback replaces it.
                        tvRate.setText("20-06-01利率无折扣(3.25%)");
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
        }
        else if (id == R.id.ll_mortgage_years) {
            CalBottomDialog calBottomDialog = new CalBottomDialog(getActivity(), "mortgage_years", "选择还款年限", list, position, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String type) {
                    // Takes the digits before "年": "15年 (180期)" gives 15, which becomes the
                    // starting selection the next time the dialog opens.
                    String substring = type.substring(0, type.indexOf("年"));
                    position = Integer.parseInt(substring);//更新选择的位置position，下次默认option中
                    //刷新数据内容
                    tvMortgageYears.setText(type);
                }
            });
            // Places the dialog at the bottom centre with the custom animation before it is shown.
            Window window = calBottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            calBottomDialog.show();
        }
        else if (id==R.id.ll_first_repayment) {
            // split must already hold {year, month} from initData or an earlier pick; a click
            // before initData has run would find it null.
            CalChooseDateUtils.showPickerView(getActivity(), split[0], split[1], tvFirstRepayment, new CalChooseDateUtils.Success() {
                @Override
                public void Success_String(String year, String month) {
                    // Rebuilds split from the chosen year and month so the next opening starts
                    // there.
                    split = (year + "-" + month).split("-");//更新后的时间用于下次打开选择器时的默认位置
                    tvFirstRepayment.setText(year + "-" + month);
                }
            });
        }
        else if (id==R.id.iv_confirm) {
            // An empty amount shows a toast. A non-numeric amount, or a rate or term label without
            // parentheses, matches neither branch, and the click does nothing.
            if (TextUtils.isEmpty(etSocialSecurity.getText().toString().trim())){//货款金额未键入
                Toast.makeText(getActivity(),"请输入贷款金额！",Toast.LENGTH_SHORT).show();
            }
            else if (AppUtil.isNumberOrDot(etSocialSecurity.getText().toString().trim())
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
                MobclickAgent.onEvent(getActivity(),"loan_accumulation_fund");
                //跳转到详情页
                Intent intentRepaymentDetail = new Intent(getActivity(), Cal_Activity_Repayment_Detail.class);
                // By this point the rate came from the text between the first "(" and "%", so
                // "自定义利率(3.1%)" gives 3.1 / 100 = 0.031. The term came from the text between "("
                // and "期", so "20年 (240期)" gives 240 months.
                intentRepaymentDetail.putExtra("total_loan",total_loan);//贷款总额
                intentRepaymentDetail.putExtra("rate_of_interest",rate_of_interest);//贷款利率
                intentRepaymentDetail.putExtra("mortgage_month",mortgage_month);//还款期数
                intentRepaymentDetail.putExtra("first_repayment",first_repayment);//首期还款时间
                // Both loan fragments send these same four keys, so a renamed key must change in
                // both and wherever the detail screen reads them.
                startActivity(intentRepaymentDetail);
            }

        }
    }

    /**
     * Year and month of the current first repayment choice. initData sets it and the date picker
     * updates it.
     */
    private String[] split;

    /**
     * Binds the views and routes clicks on the three picker rows and the confirm button to
     * onClick.
     */
    private void initView(View view) {
        etSocialSecurity = view.findViewById(R.id.et_social_security);
        tvRate = view.findViewById(R.id.tv_rate);
        llRate = view.findViewById(R.id.ll_rate);
        tvMortgageYears = view.findViewById(R.id.tv_mortgage_years);
        llMortgageYears = view.findViewById(R.id.ll_mortgage_years);
        tvFirstRepayment = view.findViewById(R.id.tv_first_repayment);
        llFirstRepayment = view.findViewById(R.id.ll_first_repayment);
        ivConfirm = view.findViewById(R.id.iv_confirm);

        llRate.setOnClickListener(this);
        llMortgageYears.setOnClickListener(this);
        llFirstRepayment.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);

    }

}
