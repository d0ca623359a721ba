/*
 * Lists the stored reminders in start-time order, with edit and delete buttons on each row and a
 * header card for a pinned reminder with its countdown. The fragment registers on EventBus in
 * initView and unregisters in onDestroyView; while registered, any RemindEvent reloads the list.
 * Deleting a reminder removes the record, cancels its scheduled reminder, reloads, and posts a
 * RemindEvent. The ad hooks match those of the countdown fragment: only destory acts, destroying
 * and clearing native ads at the adapter's adLocation positions.
 */
package com.ralrelix.calendar.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.currency.EmptyUtil;
import com.base.mclibrary.utils.currency.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.remind.RemindEditActivity;
import com.ralrelix.calendar.adapter.CalendarEventAdapter;
import com.ralrelix.calendar.base.BaseFragment;
import com.ralrelix.calendar.bean.AdStatus;
import com.ralrelix.calendar.bean.Remind;
import com.ralrelix.calendar.databinding.CalendarFragmentRemindBinding;
import com.ralrelix.calendar.dialog.ConfimDialog;
import com.ralrelix.calendar.event.EventType;
import com.ralrelix.calendar.event.RemindEvent;
import com.ralrelix.calendar.utils.DBUtil;
import com.ralrelix.calendar.utils.RemindServiceHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class RemindFragment extends BaseFragment<CalendarFragmentRemindBinding> {

    CalendarEventAdapter mAdapter;
    /**
     * The pinned reminder shown in the header. getData resets it to null on every reload, and
     * tvRemindEdit passes it to the edit screen.
     */
    Remind topRemind;
    @Override
    protected CalendarFragmentRemindBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return CalendarFragmentRemindBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mAdapter = new CalendarEventAdapter(null, getActivity());
    }

    @Override
    public void setListener() {
        binding.recyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyView.setAdapter(mAdapter);

        // Child clicks are told apart by view id: iv_edit opens the editor for that row, and
        // iv_delete asks for confirmation first.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if(id == R.id.iv_edit) {
                RemindEditActivity.startEdit(getActivity(), mAdapter.getItem(position));
            } else if(id == R.id.iv_delete) {
                ConfimDialog confimDialog = new ConfimDialog(getActivity(), "是否要删除该提醒?");
                confimDialog.setOnConfimListener(new ConfimDialog.OnConfimListener() {
                    @Override
                    public void confim() {
                        // The item is looked up by position when confirm runs, not when the dialog
                        // opens.
                        Remind remind = mAdapter.getItem(position);
                        remind.delete();
                        RemindServiceHelper.remindCancel(getActivity(),remind);
                        getData();
                        // Posting tells other RemindEvent subscribers that reminders changed; this
                        // fragment is subscribed too, so its own remindEvent also reloads.
                        EventBus.getDefault().post(new RemindEvent(EventType.REMINDCHANGE));
                    }
                });
                confimDialog.show();
            }
        });

        binding.tvRemindEdit.setOnClickListener(view -> {
            RemindEditActivity.startEdit(getActivity(), topRemind);
        });

        binding.ivRemindAdd.setOnClickListener(view -> {
            RemindEditActivity.start(getActivity());
        });

        // Tapping the header card starts a new reminder; editing the pinned one goes through
        // tvRemindEdit.
        binding.llRemindTop.setOnClickListener(view -> {
            RemindEditActivity.start(getActivity());
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void setOthers() {
        binding.ivBack.setVisibility(isNativeChannel ? View.GONE : View.VISIBLE);
        getData();
    }

    /**
     * MainThread delivery lets getData touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void remindEvent(RemindEvent remindEvent) {
        getData();
    }

    /**
     * Hides the header and clears topRemind first, so a reload with no pinned reminder leaves no
     * stale card. Every reminder with topStatus 1 is passed to setTopData, so when several are
     * pinned, the last one in the list is the one shown.
     */
    private void getData() {
        List<Remind> remindList = DBUtil.remindListByStartTime();

        mAdapter.setNewData(remindList);

        binding.llRemindTop.setVisibility(View.GONE);
        topRemind = null;
        if(!EmptyUtil.isEmpty(remindList)) {
            for(Remind remind : remindList) {
                if(remind.getTopStatus() == 1) {//置顶提醒
                    setTopData(remind);
                }
            }
        }

    }

    /**
     * Times are compared in seconds. If the start is still ahead (difference >= 0), days and hours
     * come from getCountDownStr. Otherwise the text is "进行中" while now is before endTime, and
     * "已过期" after it. For example, start 1000, end 2000 and now 1500 give -500, then 1500 < 2000,
     * so "进行中".
     */
    private void setTopData(Remind remind) {
        topRemind = remind;
        binding.llRemindTop.setVisibility(View.VISIBLE);
        binding.tvRemindName.setText(remind.getTitle());
        //当前时间秒的倒计时
        if(remind.getStartTime() - System.currentTimeMillis()/1000 >= 0) {
            String[] countDown = DateUtils.getCountDownStr(remind.getStartTime() - System.currentTimeMillis()/1000);
            // countDown[0] and countDown[1] fill the day and hour slots of the text.
            binding.tvCountDown.setText(String.format("还有 %s 天 %s 时", countDown[0], countDown[1]));
        } else {
            if((System.currentTimeMillis()/1000) < remind.getEndTime()) {
                binding.tvCountDown.setText("进行中");
            } else {
                binding.tvCountDown.setText("已过期");
            }
        }
        // The target date shows startTime formatted with FORMAT_YMD2.
        String targetDate = String.format("目标日：阳历%s",
                DateUtils.getTimeString(remind.getStartTime(), DateUtils.FORMAT_YMD2));
        binding.tvRemindDate.setText(targetDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        changeAdStatus(AdStatus.destory);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            changeAdStatus(AdStatus.resume);
        }
    }

    /**
     * Same rules as in the countdown fragment: a slot is skipped when the data is too short to
     * reach it or holds no ad, and only destory destroys and clears the ad.
     */
    public void changeAdStatus(AdStatus adStatus) {
        for (int i = 0; i < mAdapter.adLocation.length; i++) {
            if (Utils.isEmptyList(mAdapter.getData()) || mAdapter.getData().size()
                    <= mAdapter.adLocation[i]) {
                continue;
            }
            if (mAdapter.getItem(mAdapter.adLocation[i]).gmNativeAd == null) {
                continue;
            }
            if (adStatus == AdStatus.resume) {
                continue;
            } else if (adStatus == AdStatus.pause) {
                continue;
            } else if (adStatus == AdStatus.destory) {
                mAdapter.getItem(mAdapter.adLocation[i]).gmNativeAd.destroy();
                mAdapter.getItem(mAdapter.adLocation[i]).gmNativeAd = null;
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
