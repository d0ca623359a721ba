/*
 * Binds each CountDownDay row in the list. convert fills in the texts and computes the time left
 * against the current clock. For rows listed in adLocation, convert also either reuses the ad
 * cached on the item or requests one whose callback stores it there. notifyTime issues a partial
 * rebind tagged with the time payload, and onBindViewHolder answers that by redrawing only the
 * countdown text. Every other bind goes through convert.
 */
package com.ralrelix.calendar.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.mclibrary.utils.currency.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.bean.CountDownDay;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.util.List;

/**
 * The user's countdowns: title, type, target time and the time left to it. Rows whose position is
 * in adLocation also host a feed ad, kept on the item (gmNativeAd) until the fragment destroys it.
 */
public class CountDownMyAdapter extends BaseQuickAdapter<CountDownDay, BaseViewHolder> {
    private static final String PAYLOAD_TIME = "time";
    /**
     * Public and replaceable by callers. By default only position 0 carries an ad.
     */
    public int[] adLocation = {0};
    Activity activity;

    public CountDownMyAdapter(@Nullable List<CountDownDay> data, Activity activity) {
        super(R.layout.calendar_recy_count_down_my, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountDownDay item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getType())
                .setText(R.id.tv_date, item.getStartTime());
        setTimeLeft(helper, item);
        boolean isAdPosition = isAdLocation(helper.getAdapterPosition());
        helper.setGone(R.id.ll_ad, isAdPosition);
        if (isAdPosition) {
            FrameLayout flContent = (FrameLayout) helper.getView(R.id.fl_content);
            // Reusing the cached ad keeps a row that scrolls back into view from loading a new ad
            // each time it is bound.
            if (item.gmNativeAd != null) {
                new Ad_Feed_Utils().showCacheAd(activity, item.gmNativeAd, flContent);
            } else {
                // The slot key joins a fixed prefix with the row position, e.g. "cl_count_down0"
                // for the first row. The callback stores the loaded ad on the item, so later binds
                // of that row take the cached branch above.
                new Ad_Feed_Utils().show_ad(activity, flContent, "cl_count_down" + helper.getAdapterPosition(), 20,
                        ad -> item.gmNativeAd = ad);
            }
        }
    }

    private void setTimeLeft(BaseViewHolder helper, CountDownDay item) {
        // Both values are epoch seconds. For example, 3700 seconds left splits into {"0", "1",
        // "1", "40"} and shows 还有0天1时1分40秒.
        long left = item.getStartTimeStamp() - DateUtils.getTime();
        // Zero or a negative difference means the target time has passed, so the row shows 已到期
        // instead of a countdown.
        if (left > 0) {
            String[] countDown = DateUtils.getCountDownStr(left);
            helper.setText(R.id.tv_count_down, String.format("还有%s天%s时%s分%s秒", countDown[0], countDown[1], countDown[2], countDown[3]));
        } else {
            helper.setText(R.id.tv_count_down, "已到期");
        }
    }

    /**
     * Refreshes only the time left of rows first to last (the rows on screen); the rest of each row,
     * its ad included, is not bound again.
     */
    public void notifyTime(int first, int last) {
        // A negative first or a last below first sends no notification. This covers an empty
        // range.
        if (first < 0 || last < first) {
            return;
        }
        // The count includes both ends, so first 2 and last 5 refresh 4 rows.
        notifyItemRangeChanged(first, last - first + 1, PAYLOAD_TIME);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A position with no data item gives null. It then takes the full bind path instead of the
        // time-only one.
        CountDownDay item = getItem(position);
        // Several notifications can be merged into one payload list, so contains is used rather
        // than checking a single element.
        if (payloads.contains(PAYLOAD_TIME) && item != null) {
            setTimeLeft(holder, item);
        } else {
            // Plain notifications arrive with an empty payload list, so they end up here and run
            // convert, including the ad logic.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private boolean isAdLocation(int position) {
        for (int location : adLocation) {
            if (position == location) {
                return true;
            }
        }
        return false;
    }
}
