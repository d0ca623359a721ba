/*
 * Lets the user pick a start and an end date-time and shows the gap between them in hours, days,
 * weeks and months. Each picker callback writes its label, its millisecond time and its Date into
 * fields shared with the other callback. It then calls toData if the other label has text and the
 * end is strictly after the start, so the dates can be picked in either order. toData gets the
 * hour count from CalDateUtils.gapH and derives the other units by integer division.
 */
package com.yl.calculator.functionalutils.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class Cal_A_Datecalcu extends VBaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvStartdate;
    TextView tvEnddate;
    TextView tvDay;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvH;

    Date startDate;
    Date endDate;
    /**
     * Epoch milliseconds of the last pick; both stay zero until a date is chosen.
     */
    long startTime=0;
    long endTime=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.cal_a_datecalcu;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvStartdate = findViewById(R.id.tv_startdate);
        tvEnddate = findViewById(R.id.tv_enddate);
        tvDay = findViewById(R.id.tv_day);
        tvWeek = findViewById(R.id.tv_week);
        tvMonth = findViewById(R.id.tv_month);
        tvH = findViewById(R.id.tv_h);

        ivBack.setOnClickListener(this);
        tvStartdate.setOnClickListener(this);
        tvEnddate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("日期计算");
        MobclickAgent.onEvent(this, "fun_datecalcu");
        // The screen ad is started once per creation in initData, not on each resume.
        new Ad_Screen_Utils().init(this);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_startdate) {
            initDatePickerViewStart();

        } else if (id == R.id.tv_enddate) {
            initDatePickerViewEnd();
        }
    }

    private void initDatePickerViewStart() {
        // A new picker is built on every tap, so nothing carries over between picks except the
        // fields set in the callbacks.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                tvStartdate.setText(sdf.format(date));
                 startTime = date.getTime();
                 startDate = date;
                //两个时间都不为空
                if (!TextUtils.isEmpty(tvEnddate.getText().toString())){
                    // Equal or reversed times skip the update, and the result labels keep their
                    // earlier values.
                    if (endTime-startTime>0){
                        toData(startDate,endDate);
                    }
                }

            }
        })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, true, true, true})
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLabel("年", "月", "日", "-", "-", " ")
                .build();

        pvTime.show();
    }

    private void initDatePickerViewEnd() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                tvEnddate.setText(sdf.format(date));
                endTime = date.getTime();
                endDate = date;

                if (!TextUtils.isEmpty(tvStartdate.getText().toString())){
                    // Mirrors the start callback: it recomputes only when the start label has text
                    // and the end is strictly later.
                    if (endTime-startTime>0){
                        toData(startDate,endDate);
                    }
                }

            }
        })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setType(new boolean[]{true, true, true, true, true, true})
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setLabel("年", "月", "日", "-", "-", " ")
                .build();

        pvTime.show();
    }




    //相差时
    //相差天
    //相差周
    //相差月
    private void toData(Date startDate, Date endDate) {
        // gapH returns the hour gap as a string, which is parsed as a long on each line below.
        // Days are whole hours / 24, weeks are days / 7 and months are days / 30. For example,
        // 1000 hours gives 41 days, 5 weeks and 1 month, while 100 hours gives 4 days, 0 weeks and
        // 0 months.
        String hours = CalDateUtils.gapH(startDate,endDate);
        tvH.setText(hours);
        tvDay.setText(((Long.parseLong(hours)/24))+"");
        tvWeek.setText(((Long.parseLong(hours)/24)/7)+"");
        tvMonth.setText(((Long.parseLong(hours)/24)/30)+"");
         }
}
