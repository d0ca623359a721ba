/*
 * Shows the almanac for one day: its lunar date, and its yi/ji, wuxing, chongsha, baiji, jishen
 * and xiongshen text fetched from the server. The day is kept in dateStr as year-month-day text;
 * the arrow buttons, the date picker and setOthers all rewrite or read it and then call initDate.
 * initDate sets the title and lunar date and starts a request whose reply fills the fields or
 * noData. The arrows may first show a full-screen ad, at most once a minute, and picker use
 * reloads the two embedded ads on every fourth pick.
 */
package com.ralrelix.calendar.activity;

import android.view.View;

import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.base.mclibrary.views.pickerview.DatePickerDialog;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.bean.BaseModel;
import com.ralrelix.calendar.bean.YellowBean;
import com.ralrelix.calendar.bean.YunShiBean;
import com.ralrelix.calendar.databinding.CalendarActivityWuxingBinding;
import com.ralrelix.calendar.http.RequestBodyUtil;
import com.ralrelix.calendar.http.RtRxOkHttp;
import com.ralrelix.calendar.utils.DateUtil;
import com.ralrelix.calendar.utils.LunarCalendar;
import com.yl.vlibrary.ad.Ad_Draw_Utils;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 五行 活动
 */
public class WuXingActivity extends BaseActivity<CalendarActivityWuxingBinding> {
    /**
     * Current day as "year-month-day" text, from the "date" extra or today; initDate splits it on
     * '-' into three integers, so it must keep that shape, and replies for any other day are
     * ignored.
     */
    String dateStr = null;
    /**
     * Millis when the arrows last showed a full-screen ad; starting at 0 makes the first arrow tap
     * always show one.
     */
    long time = 0;
    /**
     * Count of dates picked in the dialog; ads reload when it reaches 3, 7, 11 and so on.
     */
    int num = 0;

    @Override
    protected CalendarActivityWuxingBinding getViewBinding() {
        return CalendarActivityWuxingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The extra is optional; without it the screen opens on today.
        dateStr = getIntent().getStringExtra("date");
        if (dateStr == null) {
            dateStr = DateUtils.getTimeToday();
        }
        binding.ivDateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateChange(-1);
            }
        });
        binding.ivDateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateChange(1);
            }
        });
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 日期改变
     */
    private void dateChange(int change) {
        // Ad only if more than 60,000 ms have passed since the last one; in that case the day
        // changes only once the ad reports success, whatever its done flag is.
        if (System.currentTimeMillis() - time > (60 * 1000)) {//广告
            // Stamped before the ad shows, so further taps within the minute change the day at
            // once.
            time = System.currentTimeMillis();
            new Ad_Screen_Utils(WuXingActivity.this, true, new Ad_Screen_Utils.CQP() {
                @Override
                public void success(boolean done) {
                    dateChangeNext(change);
                }
            });

        } else {
            dateChangeNext(change);
        }
    }

    private void dateChangeNext(int change) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dt);
        // Adding to DAY_OF_MONTH carries into month and year: 2024-1-31 plus 1 gives 2024-2-1, and
        // 2024-1-1 minus 1 gives 2023-12-31.
        rightNow.add(Calendar.DAY_OF_MONTH, change);
        // MONTH is zero-based, hence the +1; parts are not zero-padded, so the result looks like
        // "2024-2-1".
        dateStr = rightNow.get(Calendar.YEAR) + "-" + (rightNow.get(Calendar.MONTH) + 1) + "-" + rightNow.get(Calendar.DAY_OF_MONTH);
        initDate();
    }


    @Override
    public void setListener() {
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelect();
            }
        });
    }

    private void showDateSelect() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String[] date) {
                // The picker hands back year, month and day as the first three strings, joined
                // here with '-'.
                dateStr = date[0] + "-" + date[1] + "-" + date[2];
                initDate();
                num++;

                // Checked after the increment, so the 3rd, 7th, 11th pick reloads the ads.
                if (num % 4 == 3) {
                    initAd();
                }
            }
        });
        builder.create().show();

    }

    @Override
    public void setOthers() {
        // First load: fills the day and shows both embedded ads once.
        initDate();
        initAd();
    }

    private void initDate() {
        binding.llTitle.tvTitle.setText(dateStr);
        String[] date = dateStr.split("-");
        // Result used as lunar year at index 0 (for the leap lookup), month at 1 and day at 2.
        int[] lunars = LunarCalendar.solarToLunar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));//农历
        // Only a day of the leap month (flag at index 3) gets the "闰" prefix.
        int leap = lunars[3] == 1 ? LunarCalendar.leapMonth(lunars[0]) : 0;
        // Lunar text such as an optional "闰", then the month name, "月" and the day name.
        binding.tvDate.setText(String.format("%s%s月%s", leap > 0 ? "闰" : "", DateUtil.convertNlMoeth(lunars[1]), DateUtil.convertNlDay(lunars[2])));
        // Each call sends a new request; a reply for a day other than dateStr is dropped.
        getYunShi(dateStr);
    }

    /**
     * 老皇历数据
     */
    private void getYunShi(String date) {
        Map<String, String> params = new HashMap<>();
        params.put("startDate", date);
        // Asks for the "laohuangli" data starting at the given day.
        params.put("type", "laohuangli");

        Observable observable = RtRxOkHttp.getApiService().getData(RequestBodyUtil.createRequestFormBody(params));
        RtRxOkHttp.getInstance().createRtRx(observable, (result, success, tag) -> {
            // date is the day this request was made for; if the user has moved on, the stale reply
            // must not overwrite the newer day.
            if (!date.equals(dateStr)) {
                return;
            }
            // On failure the previous day's text is replaced by "暂无".
            if (success) {
                BaseModel<List<YunShiBean>> baseModel = (BaseModel<List<YunShiBean>>) result;
                // Both views become visible on any successful reply, even when they are then
                // filled with "暂无".
                binding.tvCalendarYi.setVisibility(View.VISIBLE);
                binding.tvCalendarJi.setVisibility(View.VISIBLE);

                // Needs code 0 and a non-empty list; only the first item's data string is parsed
                // as JSON into a YellowBean.
                if (baseModel.code == 0 && !Utils.isEmptyList(baseModel.data)) {
                    YellowBean yellowBean = (YellowBean) JsonPraise.jsonToObj(baseModel.data.get(0).data, YellowBean.class);
                    if (yellowBean != null) {
                        binding.tvCalendarYi.setText(yellowBean.result.yi);
                        binding.tvCalendarJi.setText(yellowBean.result.ji);
                        binding.tvWuxing.setText(yellowBean.result.wuxing);
                        binding.tvCongsha.setText(yellowBean.result.chongsha);
                        binding.tvBaiji.setText(yellowBean.result.baiji);
                        // jishen goes to tvYiqu and xiongshen to tvYiji.
                        binding.tvYiqu.setText(yellowBean.result.jishen);
                        binding.tvYiji.setText(yellowBean.result.xiongshen);
                    } else {
                        noData();
                    }
                } else {
                    noData();
                }
            } else {
                noData();
            }
        }, 1);
    }

    /**
     * Puts the "暂无" placeholder into all seven text fields.
     */
    private void noData() {
        binding.tvCalendarYi.setText("暂无");
        binding.tvCalendarJi.setText("暂无");
        binding.tvWuxing.setText("暂无");
        binding.tvCongsha.setText("暂无");
        binding.tvBaiji.setText("暂无");
        binding.tvYiqu.setText("暂无");
        binding.tvYiji.setText("暂无");
    }

    /**
     * Loads a draw ad into flContent under "wuxing1" and a feed ad into flContent2 under
     * "wuxing2"; both listeners do nothing.
     */
    private void initAd() {

        new Ad_Draw_Utils().show_ad(this, binding.flContent, "wuxing1", 26, new Ad_Draw_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {
            }
        });

        new Ad_Feed_Utils().show_ad(this, binding.flContent2, "wuxing2", 26, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {
            }
        });

    }
}
