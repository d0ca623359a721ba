/*
 * Shows two lists: a horizontal strip of solar and lunar festivals for the next 365 days, and a
 * vertical list of the user's countdowns read from the database whose start time is still ahead.
 * initView creates both adapters before setListener attaches them, and setOthers loads the
 * countdowns. Adding or editing a countdown opens CountDownCreatActivity with request code 2, and
 * a RESULT_OK reply reloads the list. A self-restarting DelayUtils timer refreshes only the
 * visible countdown rows. The ad hooks destroy native ads held by list items at the positions the
 * adapter declares, once the view is destroyed.
 */
package com.ralrelix.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.views.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.calendar.activity.CountDownCreatActivity;
import com.ralrelix.calendar.activity.IntervalActivity;
import com.ralrelix.calendar.activity.MainActivity;
import com.ralrelix.calendar.adapter.CountDownMyAdapter;
import com.ralrelix.calendar.adapter.FestivalAdapter;
import com.ralrelix.calendar.base.BaseFragment;
import com.ralrelix.calendar.bean.AdStatus;
import com.ralrelix.calendar.bean.CountDownDay;
import com.ralrelix.calendar.bean.FestivalBean;
import com.ralrelix.calendar.databinding.CalendarFragmentCountDownDayBinding;
import com.ralrelix.calendar.event.CalendarChangeEvent;
import com.ralrelix.calendar.storage.db.DBManager;
import com.ralrelix.calendar.utils.CalendarReminderUtils;
import com.ralrelix.calendar.utils.DelayUtils;
import com.ralrelix.calendar.utils.LunarCalendarFestivalUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CountDownDayFragment extends BaseFragment<CalendarFragmentCountDownDayBinding> {

    /**
     * Filled by getFestivalData with one bean per day that has a festival, and shown in
     * recyFestival.
     */
    FestivalAdapter festivalAdapter;
    CountDownMyAdapter myAdapter;
    /**
     * Restarts itself from its own callback, so the refresh loop runs until onDestroyView clears
     * that callback.
     */
    DelayUtils delayUtils;


    @Override
    protected CalendarFragmentCountDownDayBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return CalendarFragmentCountDownDayBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initView() {
        festivalAdapter = new FestivalAdapter(null);
        myAdapter = new CountDownMyAdapter(null, getActivity());
        getFestivalData();
    }


    /**
     * Walks forward one day at a time from today, 365 times, and asks LunarCalendarFestivalUtils
     * for each day's solar and lunar festival names. When both exist they are joined with "、", so
     * solar A and lunar B become "A、B". Days with neither are skipped. lastTime is the loop index,
     * so today's festival gets 0, tomorrow's gets 1, and so on, counting days from today.
     */
    private void getFestivalData() {
        List<FestivalBean> festivalBeans = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        LunarCalendarFestivalUtils lunarCalendarFestivalUtils = new LunarCalendarFestivalUtils();
        for (int i = 0; i < 365; i++) {//未来一年的节日
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index 0 to 6 into
            // weeks, where index 0 is the Sunday name.
            int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week_index < 0) {
                week_index = 0;
            }
            // Date and string are taken before the calendar advances below, so the bean describes
            // this iteration's day, not the next one.
            Date date = calendar.getTime();
            String time = format.format(date);

            String solarFestival;

            //初始化当日的农历信息
            lunarCalendarFestivalUtils.initLunarCalendarInfo(time);

            //获取阳历节日
            solarFestival = lunarCalendarFestivalUtils.getSolarFestival();
            //获取农历节日
            if (!TextUtils.isEmpty(lunarCalendarFestivalUtils.getLunarFestival())) {
                if (!TextUtils.isEmpty(solarFestival)) {
                    solarFestival += "、" + lunarCalendarFestivalUtils.getLunarFestival();
                } else {
                    solarFestival = lunarCalendarFestivalUtils.getLunarFestival();
                }
            }

            // Advancing here, before the empty check, moves the calendar by one day on every
            // iteration, whether or not the day has a festival.
            calendar.add(Calendar.DATE, 1);
            if (!TextUtils.isEmpty(solarFestival)) {
                Log.e("qyh", "日期=" + date + "  周=" + weeks[week_index] + " 节假日=" + solarFestival);
                FestivalBean festivalBean = new FestivalBean();
                festivalBean.setFestival(solarFestival);
                festivalBean.setDate(time);
                festivalBean.setWeek(weeks[week_index]);
                festivalBean.setLastTime(i);
                festivalBeans.add(festivalBean);
            }
            festivalAdapter.setNewData(festivalBeans);
        }
    }

    @Override
    public void setListener() {
        // Horizontal layout for the festival strip; the countdown list below uses the default
        // vertical layout.
        binding.recyFestival.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyFestival.setAdapter(festivalAdapter);

        binding.recyMy.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyMy.setAdapter(myAdapter);
        myAdapter.bindToRecyclerView(binding.recyMy);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id goes out as the "id" extra. The request code is the same 2 that the
                // add button uses, so onActivityResult reloads after either one.
                startActivityForResult(new Intent(getActivity(), CountDownCreatActivity.class)
                        .putExtra("id", myAdapter.getItem(position).getId()), 2);
            }
        });

        binding.tvIntervals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IntervalActivity.class));
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        festivalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens MainActivity with index 1, then posts a CalendarChangeEvent carrying the
                // festival's yyyy-MM-dd date 300 ms later, after the activity start has been
                // issued, rather than at once.
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("index",1));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CalendarChangeEvent(festivalAdapter.getItem(position)
                                .getDate()));
                    }
                }, 300);
            }
        });
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CountDownCreatActivity.class), 2);
            }
        });
        myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // On confirm, the matching system calendar event is deleted by title and start
                // timestamp, then the database row, and then the list is reloaded. Closing the
                // dialog does nothing.
                PromptThemeDialog promptThemeDialog = new PromptThemeDialog(getActivity(), "是否移除倒计时?", new PromptThemeDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        CalendarReminderUtils.deleteCalendarEvent(getActivity(), myAdapter.getItem(position).getTitle(),
                                myAdapter.getItem(position).getStartTimeStamp());
                        DBManager.get().getCountDownDayDao().delete(myAdapter.getItem(position));
                        // Re-querying, rather than removing the row locally, applies the
                        // future-only filter and the empty view again.
                        getData();
                        toastMsg("移除成功");
                    }

                    @Override
                    public void onClose() {

                    }
                });
                promptThemeDialog.show();
                // Returning true consumes the long press, so lifting the finger does not also tap (edit).
                return true;
            }
        });
        delayUtils = new DelayUtils();
        delayUtils.setTimeCallBack(new DelayUtils.TimeCallBack() {
            @Override
            public void onTimeEnd() {
                // When the list is empty the refresh is skipped, but the timer still restarts
                // below, so ticking goes on once items appear.
                if (myAdapter != null && !Utils.isEmptyList(myAdapter.getData())) {
                    //控制界面该范围内item刷新
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyMy.getLayoutManager();
                    // Only the visible range is refreshed. RecyclerView returns NO_POSITION (-1)
                    // for these when no rows are laid out.
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    myAdapter.notifyTime(firstItem, lastItem);
                }
                delayUtils.start(1f);
            }
        });
        // First start. Each later tick is scheduled by the callback itself.
        delayUtils.start(1f);
    }

    @Override
    public void setOthers() {
        // The back arrow is hidden when isNativeChannel is true.
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK reloads; a cancelled add or edit leaves the list as
        // it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * Keeps only countdowns whose startTimeStamp is greater than DateUtils.getTime(), passed as a
     * string argument, so ones already reached drop out of the list. The empty view is attached
     * only when the query returns nothing.
     */
    private void getData() {
        List<CountDownDay> countDownDays = DBManager.get().getCountDownDayDao().queryRaw("where startTimeStamp>?", "" + DateUtils.getTime());
        myAdapter.setNewData(countDownDays);
        if (Utils.isEmptyList(countDownDays)) {
            EmptyView emptyView = new EmptyView(getActivity());
            emptyView.setEmptyText("暂无数据");
            myAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Runs after super.onDestroyView, releasing native ads held by list items.
        changeAdStatus(AdStatus.destory);
        if (null != delayUtils) {
            delayUtils.setTimeCallBack(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            changeAdStatus(AdStatus.resume);
        }
    }

    /**
     * For each index in adLocation, the slot is skipped when the data is empty, when the list is
     * too short to reach that index, or when the item holds no native ad. For example, adLocation
     * {3} with 2 items gives size 2 <= 3, so it is skipped. Resume and pause do nothing. Destory
     * destroys the ad and nulls the field, so a later destory call skips that item.
     */
    public void changeAdStatus(AdStatus adStatus) {
        for (int i = 0; i < myAdapter.adLocation.length; i++) {
            if (Utils.isEmptyList(myAdapter.getData()) || myAdapter.getData().size()
                    <= myAdapter.adLocation[i]) {
                continue;
            }
            if (myAdapter.getItem(myAdapter.adLocation[i]).gmNativeAd == null) {
                continue;
            }
            if (adStatus == AdStatus.resume) {
                continue;
            } else if (adStatus == AdStatus.pause) {
                continue;
            } else if (adStatus == AdStatus.destory) {
                myAdapter.getItem(myAdapter.adLocation[i]).gmNativeAd.destroy();
                myAdapter.getItem(myAdapter.adLocation[i]).gmNativeAd = null;
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changeAdStatus(AdStatus.resume);
        } else {
            changeAdStatus(AdStatus.pause);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeAdStatus(AdStatus.pause);
    }
}
