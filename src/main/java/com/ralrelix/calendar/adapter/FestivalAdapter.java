package com.ralrelix.calendar.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.bean.FestivalBean;

import java.util.List;

/**
 * One card of the festival strip: festival, date, weekday and the days until it.
 */
public class FestivalAdapter extends BaseQuickAdapter<FestivalBean, BaseViewHolder> {

    public FestivalAdapter(@Nullable List<FestivalBean> data) {
        super(R.layout.calendar_recy_festival, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FestivalBean item) {
        // lastTime is the day offset from today, so 0 is today.
        helper.setText(R.id.tv_festival, item.getFestival())
                .setText(R.id.tv_date, item.getDate())
                .setText(R.id.tv_week, item.getWeek())
                .setText(R.id.tv_last_time, item.getLastTime() == 0 ? "今天" : item.getLastTime() + "天后");
    }
}
