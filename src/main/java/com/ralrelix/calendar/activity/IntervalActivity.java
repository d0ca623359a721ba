package com.ralrelix.calendar.activity;

import com.base.mclibrary.utils.currency.DateUtils;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.databinding.CalendarActivityIntervalBinding;
import com.ralrelix.calendar.dialog.DateWithTimeDialog;

import java.util.Calendar;

/**
 * 间隔: the number of days between two picked dates. Both start at today.
 */
public class IntervalActivity extends BaseActivity<CalendarActivityIntervalBinding> {

    // The picked days, as the start of each day in seconds.
    long startTime;
    long endTime;

    @Override
    protected CalendarActivityIntervalBinding getViewBinding() {
        return CalendarActivityIntervalBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.llTitle.ivBack.setOnClickListener(v -> finish());
        binding.tvStartDate.setOnClickListener(v -> selectDate(true));
        binding.tvEndDate.setOnClickListener(v -> selectDate(false));
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("间隔");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        startTime = endTime = today.getTimeInMillis() / 1000;
        binding.tvStartDate.setText(DateUtils.getTimeString(startTime, DateUtils.FORMAT_YMD2));
        binding.tvEndDate.setText(DateUtils.getTimeString(endTime, DateUtils.FORMAT_YMD2));
        showDays();
    }

    private void selectDate(boolean isStart) {
        DateWithTimeDialog.Builder builder = new DateWithTimeDialog.Builder(this).setOnlyDate(true);
        builder.setOnDateSelectedListener(date -> {
            // Index 6 is the picked day's start in seconds; 0 to 2 are its year, month and day.
            if (isStart) {
                startTime = Long.parseLong(date[6]);
                binding.tvStartDate.setText(date[0] + date[1] + date[2]);
            } else {
                endTime = Long.parseLong(date[6]);
                binding.tvEndDate.setText(date[0] + date[1] + date[2]);
            }
            showDays();
        });
        builder.create().show();
    }

    private void showDays() {
        // Rounded, since a day across a daylight saving change is 23 or 25 hours long.
        binding.tvDays.setText(String.format("相差 %d 天", Math.round(Math.abs(endTime - startTime) / 86400.0)));
    }
}
