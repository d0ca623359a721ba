/*
 * Shows a month calendar, with the reminders stored for the visible month listed below it and
 * details for the selected day. A month change stores the year and month and calls getData.
 * getData reloads reminders from the database and asks the server for holiday and work days to
 * mark on the grid. Selecting a day fills in the solar and lunar date text and requests that day's
 * almanac entries. EventBus events reload the list after reminder changes and scroll the calendar
 * to a requested date.
 */
package com.ralrelix.calendar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.JsonPraise;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.WuXingActivity;
import com.ralrelix.calendar.activity.remind.RemindEditActivity;
import com.ralrelix.calendar.adapter.CalendarEventAdapter;
import com.ralrelix.calendar.base.BaseFragment;
import com.ralrelix.calendar.bean.BaseModel;
import com.ralrelix.calendar.bean.HolidayBean;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.bean.YellowBean;
import com.ralrelix.calendar.bean.YunShiBean;
import com.ralrelix.calendar.databinding.CalendarFragmentCalendarBinding;
import com.ralrelix.calendar.dialog.ConfimDialog;
import com.ralrelix.calendar.event.CalendarChangeEvent;
import com.ralrelix.calendar.event.RemindEvent;
import com.ralrelix.calendar.http.RequestBodyUtil;
import com.ralrelix.calendar.http.RtRxOkHttp;
import com.ralrelix.calendar.utils.DBUtil;
import com.ralrelix.calendar.utils.DateUtil;
import com.nlf.calendar.Lunar;
import com.yl.vlibrary.ad.Ad_Draw_Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends BaseFragment<CalendarFragmentCalendarBinding> {


    CalendarEventAdapter mAdapter;

    /**
     * Year and month on screen. They are set by the month-change listener and in setOthers, and
     * read by getData and initHoliday.
     */
    int currentYear;
    int currentMonth;
    /**
     * Selected day as year-month-day without zero padding, for example 2024-5-1. It stays null
     * until a day is selected, and it is passed to WuXingActivity and to the almanac request.
     */
    String dateStr = null;

    @Override
    protected CalendarFragmentCalendarBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return CalendarFragmentCalendarBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Created empty. setListener attaches it to the list and sets its click listener, so it
        // must exist before setListener runs. The registration below is paired with the unregister
        // in onDestroyView.
        mAdapter = new CalendarEventAdapter(null, getActivity());


        EventBus.getDefault().register(this);


    }

    @Override
    public void setListener() {
        binding.recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyView.setAdapter(mAdapter);

        binding.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WuXingActivity.class).putExtra("date", dateStr));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Every month change reloads the reminders and holiday marks for the new month.
        binding.calendarView.setOnMonthChangeListener((year, month) -> {
            currentYear = year;
            currentMonth = month;
            getData();
        });

        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                binding.tvDate.setText(String.format("%s年%s月%s日", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
                dateStr = String.format("%s-%s-%s", calendar.getYear(), calendar.getMonth(), calendar.getDay());

                // Lunar takes a leap month as a negative month number, so the month is negated
                // whenever getLeapMonth is positive.
                Lunar lunar = new Lunar(calendar.getLunarCalendar().getYear(), calendar.getLunarCalendar().getLeapMonth() > 0 ? -calendar.getLunarCalendar().getMonth() : calendar.getLunarCalendar().getMonth(), calendar.getLunarCalendar().getDay());

                binding.tvDateLunar.setText(String.format("农历%s%s月%s", calendar.getLunarCalendar().getLeapMonth() > 0 ? "闰" : "", DateUtil.convertNlMoeth(calendar.getLunarCalendar().getMonth()), DateUtil.convertNlDay(calendar.getLunarCalendar().getDay())));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(lunar.getYearInGanZhi());
                builder.append(lunar.getYearShengXiao());
                builder.append("年 ");
                builder.append(lunar.getMonthInGanZhi());
                builder.append("月 ");
                builder.append(lunar.getDayInGanZhi());
                builder.append("日");
                builder.append("星期");
                builder.append(lunar.getWeekInChinese());

                // The span runs from length minus 2 to the end, which colors exactly the two
                // characters of the today label just appended.
                if (calendar.isCurrentDay()) {
                    builder.append(" 今天");
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9303")), builder.length() - 2, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                binding.tvDateLunarInfo.setText(builder);


                // The yes/avoid lines for the selected day come from the server, not from Lunar.
                getYunShi(dateStr);


            }
        });



        binding.ivToday.setOnClickListener(view -> binding.calendarView.scrollToCurrent());

        binding.ivAdd.setOnClickListener(view -> {
            RemindEditActivity.start(getActivity());
        });


        // position is captured when the child view is clicked. The delete callback reads the item
        // at that position when the user confirms.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {

                case R.id.iv_edit: {
                    RemindEditActivity.startEdit(getActivity(), mAdapter.getItem(position));
                }
                break;

                case R.id.iv_delete:
                    ConfimDialog dialog = new ConfimDialog(getActivity(), "是否要删除该提醒?");
                    dialog.setOnConfimListener(new ConfimDialog.OnConfimListener() {
                        @Override
                        public void confim() {
                            DBUtil.deleteRemindById(mAdapter.getItem(position));

                            // The posted RemindEvent reaches remindEvent below, which reloads the
                            // list for the current month.
                            EventBus.getDefault().post(new RemindEvent());
                        }
                    });
                    dialog.show();
                    break;
            }


        });
    }

    /**
     * Builds a marker for addSchemeDate: the date, a color used for this mark alone, and the short
     * text shown on it.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Asks the server for one day's almanac entry. When the code is 0 and the list is not empty,
     * the first entry's JSON is parsed into YellowBean and its yi and ji values fill the two text
     * views. A null parse, an empty list or a non-zero code shows 暂无 instead, and a failed request
     * leaves the previous text in place.
     */
    private void getYunShi(String date) {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", date);
        map.put("type", "laohuangli");
        Observable observable = RtRxOkHttp.getApiService().getData(RequestBodyUtil.createRequestFormBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, (data, isSuccess, tag) -> {

            if (isSuccess) {
                BaseModel<List<YunShiBean>> bean = (BaseModel<List<YunShiBean>>) data;
                if (bean.code == 0 && !Utils.isEmptyList(bean.data)) {

                    YellowBean yellowBean = (YellowBean) JsonPraise.jsonToObj(bean.data.get(0).data, YellowBean.class);
                    if (yellowBean != null) {
                        binding.tvCalendarYi.setText(yellowBean.result.yi);
                        binding.tvCalendarJi.setText(yellowBean.result.ji);
                    } else {
                        binding.tvCalendarYi.setText("暂无");
                        binding.tvCalendarJi.setText("暂无");
                    }

                } else {
                    binding.tvCalendarYi.setText("暂无");
                    binding.tvCalendarJi.setText("暂无");
                }
            }

        }, 1);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void remindEvent(RemindEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void calendarChangeEvent(CalendarChangeEvent event) {
        // Expects year-month-day. It throws if there are fewer than three parts or if a part is
        // not a number.
        String[] arr = event.date.split("-");
        binding.calendarView.scrollToCalendar(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]), true, true);

    }

    @Override
    public void setOthers() {
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
        // Seeds the month state from the calendar's current date before the first getData.
        currentYear = binding.calendarView.getCurYear();
        currentMonth = binding.calendarView.getCurMonth();

        getData();

        //滚动到当前日期
        binding.calendarView.scrollToCurrent();

        initAd();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads the ad again each time the fragment becomes visible.
        if (!hidden) initAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    private void initAd() {
        new Ad_Draw_Utils().show_ad(getActivity(), binding.flContent, "cl_calendar", 26, new Ad_Draw_Utils.Listener() {
            @Override
            public void success(TTFeedAd feedAd) {

            }
        });
    }

    private void getData() {

        // Pads single-digit months: for year 2024, month 3 gives 2024-03 and month 11 gives
        // 2024-11.
        binding.tvMonth.setText(currentYear + "-" + (currentMonth > 9 ? currentMonth : ("0" + currentMonth)));

        // The adapter's data is replaced with whatever DBUtil returns for this year and month.
        List<Remind> remindList = DBUtil.remindListByStartTime(currentYear, currentMonth);
        mAdapter.setNewData(remindList);

        initHoliday();
    }

    private void initHoliday() {


        String startDate;
        String endDate;
        // Requests from the 15th of the previous month to the 15th of the next, wrapping the year
        // at both ends. For 2024, month 1 gives 2023-12-15 to 2024-2-15, month 6 gives 2024-5-15
        // to 2024-7-15, and month 12 gives 2024-11-15 to 2025-1-15.
        if (currentMonth == 1) {
            startDate = (currentYear - 1) + "-12-" + "15";
            endDate = (currentYear) + "-2-" + "15";
        } else if (currentMonth < 12) {
            startDate = currentYear + "-" + (currentMonth - 1) + "-15";
            endDate = currentYear + "-" + (currentMonth + 1) + "-15";
        } else {
            startDate = currentYear + "-" + (currentMonth - 1) + "-15";
            endDate = (currentYear + 1) + "-1-" + "15";
        }


        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("type", "calendarDay");
        Observable observable = RtRxOkHttp.getApiService().getData(RequestBodyUtil.createRequestFormBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, (data, isSuccess, tag) -> {

            if (isSuccess) {
                BaseModel<List<YunShiBean>> bean = (BaseModel<List<YunShiBean>>) data;
                if (bean.code == 0 && !Utils.isEmptyList(bean.data)) {
                    Map<String, Calendar> schemeDates = new HashMap<>();

                    // Each entry holds its own JSON string, which is parsed into HolidayBean one
                    // at a time.
                    for (YunShiBean yunShiBean : bean.data) {
                        HolidayBean holidayBean = (HolidayBean) JsonPraise.jsonToObj(yunShiBean.data, HolidayBean.class);
                        // Status 1 marks the date as a holiday with 假, and status 2 marks it as a
                        // working day with 班. Any other status adds no mark.
                        if ("1".equals(holidayBean.result.status)) {
                            String[] arr = holidayBean.result.date.split("-");
                            // A part that starts with zero has its zeros removed before parsing,
                            // so 2024-05-01 gives 2024, 5 and 1. A part such as 10 does not start
                            // with zero and is kept as it is.
                            int year = Integer.parseInt(arr[0].startsWith("0") ? arr[0].replace("0", "") : arr[0]);
                            int month = Integer.parseInt(arr[1].startsWith("0") ? arr[1].replace("0", "") : arr[1]);
                            int day = Integer.parseInt(arr[2].startsWith("0") ? arr[2].replace("0", "") : arr[2]);
                            // The map is keyed by the Calendar's toString, so a date that appears
                            // twice keeps only the later mark.
                            schemeDates.put(getSchemeCalendar(year, month, day, 0xFFF73131, "假").toString(), getSchemeCalendar(year, month, day, 0xFFF73131, "假"));
                        } else if ("2".equals(holidayBean.result.status)) {
                            String[] arr = holidayBean.result.date.split("-");
                            int year = Integer.parseInt(arr[0].startsWith("0") ? arr[0].replace("0", "") : arr[0]);
                            int month = Integer.parseInt(arr[1].startsWith("0") ? arr[1].replace("0", "") : arr[1]);
                            int day = Integer.parseInt(arr[2].startsWith("0") ? arr[2].replace("0", "") : arr[2]);
                            schemeDates.put(getSchemeCalendar(year, month, day, 0xFFBDBFC8, "班").toString(), getSchemeCalendar(year, month, day, 0xFFBDBFC8, "班"));
                        }
                    }

                    // Marks are added only when the request succeeds with code 0 and a non-empty
                    // list.
                    binding.calendarView.addSchemeDate(schemeDates);
                }
            }

        }, 1);
    }

}
