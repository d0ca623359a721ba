/*
 * Takes height in centimetres and weight, computes a body mass index and passes it to
 * Cal_A_BMI_Detail for display. VBaseActivity drives setup through intiLayout, initView and
 * initData. initView binds the views and routes clicks to onClick, which either opens a bottom
 * picker for sex or standard or runs the calculation. The picked sex and standard only change
 * their labels; the calculation reads neither. A feed ad is shown in the banner container on each
 * resume and cancelled by the same "bmi" tag on pause, so the two tags must stay equal.
 */
package com.yl.calculator.functionalutils.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.utils.CalBottomDialog;
import com.yl.calculator.utils.LogK;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseActivity;

public class Cal_A_BMI extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llSex;
    EditText etHeight;
    EditText etWeight;
    LinearLayout llStandard;
    ImageView ivCalculate;
    FrameLayout mBannerContainer;
    TextView tvSex;
    private TextView tvRight;
    private RelativeLayout relativeTitle;
    private FrameLayout bannerContainer;
    TextView tvStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_bmi;
    }


    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llSex = findViewById(R.id.ll_sex);
        etHeight = findViewById(R.id.et_height);
        etWeight = findViewById(R.id.et_weight);
        llStandard = findViewById(R.id.ll_standard);
        ivCalculate = findViewById(R.id.iv_calculate);
        tvSex = findViewById(R.id.tv_sex);
        tvStandard = findViewById(R.id.tv_standard);
        mBannerContainer = findViewById(R.id.banner_container);

        ivCalculate.setOnClickListener(this);
        tvRight = findViewById(R.id.tv_right);
        relativeTitle = findViewById(R.id.relativeTitle);
        // Looked up from the same banner_container id as mBannerContainer; only mBannerContainer
        // is passed to the ad call.
        bannerContainer = findViewById(R.id.banner_container);

        ivBack.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llStandard.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("BMI计算");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the result screen records the event again.
        MobclickAgent.onEvent(this, "fun_bmi");
        new Ad_Feed_Utils().show_ad(this,mBannerContainer,"bmi");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("bmi");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.ll_sex) {
            // The listener receives the text of the tapped option; choosing the last option, the
            // cancel entry, leaves the current label as it was.
            CalBottomDialog dialog = new CalBottomDialog(this, "选择性别", new String[]{"男", "女", "取消选择"}, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String sex) {
                    if (!"取消选择".equals(sex)) {
                        tvSex.setText(sex);
                    }
                }
            });
            // The window is configured before show, so the dialog is anchored to the bottom and
            // uses the custom animation from its first display.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            dialog.show();


        } else if (id == R.id.ll_standard) {
            // Only one standard is offered besides the cancel entry, so this label can only ever
            // change to that single value.
            CalBottomDialog dialog = new CalBottomDialog(this, "选择国际标准", new String[]{"中国标准", "取消选择"}, new CalBottomDialog.DialogListener() {
                @Override
                public void callBack(String standard) {
                    if (!"取消选择".equals(standard)) {
                        tvStandard.setText(standard);
                    }
                }
            });
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.CustomDialog);
            dialog.show();


        } else if (id == R.id.iv_calculate) {
            // Height is checked before weight, so when both are empty only the height message
            // appears. A lone "." holds no digits and counts as empty.
            if (TextUtils.isEmpty(etHeight.getText().toString().replace(".", ""))) {
                Toast.makeText(this, "身高不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(etWeight.getText().toString().replace(".", ""))) {
                Toast.makeText(this, "体重不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            //BMI=体重（kg）除以 身高（m）除以 身高（m）

            double heightV = Double.parseDouble(etHeight.getText().toString()) / 100D;
            // heightV is the centimetre input divided by 100, i.e. metres; e.g. height 170 and
            // weight 65 give 1.7 m and 65 / 2.89 ≈ 22.49.
            double bmi = Double.parseDouble(etWeight.getText().toString()) / (heightV * heightV);
            LogK.e("v1=" + bmi);
            // The zero check comes after the division. A zero height makes the double division
            // yield Infinity or NaN rather than throwing, and that value is simply discarded in
            // the else branch. Negative inputs also fall into the else branch.
            if (Double.parseDouble(etWeight.getText().toString()) > 0D && Double.parseDouble(etHeight.getText().toString()) > 0D) {
                Intent intent = new Intent(this, Cal_A_BMI_Detail.class);
                // The BMI is sent as its full Double.toString form, which the detail screen parses
                // and then rounds to one decimal.
                intent.putExtra("result", "" + bmi);
                startActivity(intent);
            } else {
                Toast.makeText(this, "身高和体重不能为0", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
