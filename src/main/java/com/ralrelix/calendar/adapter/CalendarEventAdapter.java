/*
 * Binds each Remind to a calendar event row: the start date and title, a status label, and
 * edit/delete click hooks. The status label comes from comparing the start and end times, in
 * seconds, with the current time. Rows whose adapter position appears in adLocation also carry a
 * feed ad. That ad is cached on the Remind item together with the millisecond time it was loaded,
 * so a rebind within refreshValue milliseconds reuses it instead of requesting a new one.
 */
package com.ralrelix.calendar.adapter;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.mclibrary.utils.currency.DateUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.bean.Remind;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.util.List;

public class CalendarEventAdapter extends BaseQuickAdapter<Remind, BaseViewHolder> {
    /**
     * Adapter positions that host a feed ad; by default the first two rows, checked by
     * isAdLocation with a linear scan.
     */
    public int[] adLocation = {0, 1};
    Activity activity;
    public CalendarEventAdapter(@Nullable List<Remind> data, Activity activity) {
        super(R.layout.calendar_recy_calendar_event, data);
        this.activity=activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Remind item) {
        helper.setText(R.id.tv_date,
                DateUtils.getTimeString(item.getStartTime(),DateUtils.FORMAT_YMD2)).
                setText(R.id.tv_info, item.getTitle());
        // Start time is in seconds, so the difference is the seconds until the event starts; zero
        // or more means it has not begun, and the label shows the first element of
        // getCountDownStr's result as "…天后".
        if(item.getStartTime()-System.currentTimeMillis()/ 1000>=0){
            helper.setTextColor(R.id.tv_day_num, Color.parseColor("#FF7F8080"));
            DateUtils.getCountDownStr(item.getStartTime()-System.currentTimeMillis()/ 1000);
            helper.setText(R.id.tv_day_num, String.format("%s天后", DateUtils.getCountDownStr(item.getStartTime() - System.currentTimeMillis() / 1000)[0]));
        }else {
            // The event has already started: before the end time it counts as in progress,
            // otherwise as expired.
            if(System.currentTimeMillis()/1000<item.getEndTime()){
                helper.setText(R.id.tv_day_num, "进行中");
                helper.setTextColor(R.id.tv_day_num,Color.parseColor("#FFFE9609"));
            }else {
                helper.setText(R.id.tv_day_num, "已过期");
                helper.setTextColor(R.id.tv_day_num,Color.parseColor("#cccccc"));
            }
        }
        helper.addOnClickListener(R.id.iv_edit).addOnClickListener(R.id.iv_delete);
        boolean is_ad_position = isAdLocation(helper.getAdapterPosition());
        helper.setGone(R.id.ll_ad, is_ad_position);

        if (is_ad_position) {
            // Reuse the ad stored on this item only if it was loaded at most refreshValue (5000
            // ms) ago: loaded at t=10000 ms, a rebind at t=14000 reuses it, and one at t=16000
            // requests a new ad.
            if(item.gmNativeAd!=null&&System.currentTimeMillis()-item.adTime<=refreshValue){
                helper.setGone(R.id.ll_ad, true);
                new Ad_Feed_Utils().showCacheAd(mContext, item.gmNativeAd, helper.getView(R.id.fl_content));
            }else {
                // The placement key includes the position, e.g. "cl_event1" for row 1; on success
                // the ad and its load time are saved on the item for the cache check above.
                new Ad_Feed_Utils().show_ad(mContext, helper.getView(R.id.fl_content), "cl_event" +
                        helper.getAdapterPosition(), 20, new Ad_Feed_Utils.Listener() {
                    @Override
                    public void success(TTFeedAd gmNativeAd) {
                        if (gmNativeAd != null) {
                            item.gmNativeAd=gmNativeAd;
                            item.adTime=System.currentTimeMillis();
                            helper.setGone(R.id.ll_ad, true);
                        }
                    }
                });
            }
        }
    }
    private boolean isAdLocation(int position) {
        for (int i = 0; i < adLocation.length; i++) {
            if (position == adLocation[i]) {
                return true;
            }
        }
        return false;
    }
    int refreshValue=5000;
}
