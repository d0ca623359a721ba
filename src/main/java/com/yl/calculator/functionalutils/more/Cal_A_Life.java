/*
 * Takes a birth date from a year-month-day picker and fills the result labels from CalDateUtils:
 * an age, that age plus one, month and day counts, and a string from regexSx. Each pick recomputes
 * every label through toData, so the results always match the last chosen date. A screen ad and an
 * analytics event are each started once, in initData.
 */
package com.yl.calculator.functionalutils.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yl.calculator.R;
import com.yl.calculator.utils.CalDateUtils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Cal_A_Life extends VBaseActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    TextView tvDate;
    TextView tvZ;
    TextView tvX;
    TextView tvSx;
    TextView tvYear;
    TextView tvMonth;
    TextView tvDay;
    private TextView tvRight;
    private RelativeLayout relativeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_life;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        relativeTitle = findViewById(R.id.relativeTitle);
        tvDate = findViewById(R.id.tv_date);
        tvZ = findViewById(R.id.tv_z);
        tvX = findViewById(R.id.tv_x);
        tvSx = findViewById(R.id.tv_sx);
        tvYear = findViewById(R.id.tv_year);
        tvMonth = findViewById(R.id.tv_month);
        tvDay = findViewById(R.id.tv_day);

        ivBack.setOnClickListener(this);
        tvDate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("生命时长");
        MobclickAgent.onEvent(this, "fun_life");
        new Ad_Screen_Utils().init(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_date) {
            initDatePickerView();

        }
    }

    /**
     * A new picker is built on every tap of the date label, and its cyclic columns let year, month
     * and day wrap around.
     */
    private void initDatePickerView() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                tvDate.setText(sdf.format(date));

                toData(date);


            }
        })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLabel("年 ", "月 ", "日  ", "-", "-", "-")
                .build();

        pvTime.show();
    }


    private void toData(Date date) {
            // The same age fills two labels, tvZ and tvYear, and tvX shows one more; e.g. an age
            // of 30 shows 30, 31 and 30.
            int currentAge = CalDateUtils.getCurrentAge(date);
            tvZ.setText(currentAge+"");
            tvX.setText((currentAge+1)+"");
            tvYear.setText(currentAge+"");
            // differentMonths and differentDays take only the chosen date, so the second date they
            // measure against is decided inside CalDateUtils.
            int months = CalDateUtils.differentMonths(date);
            tvMonth.setText(months+"");
            int days = CalDateUtils.differentDays(date);
            tvDay.setText(days+"");
            String shengXiao = CalDateUtils.regexSx(date);
              // Appending "" converts the result to a string, so a null return would show as the
              // text "null".
              tvSx.setText(shengXiao+"");
        }
}
