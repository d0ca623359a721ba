/*
 * A settings-style tab whose view binding comes from getViewBinding; its only behavior is
 * setListener, which wires two rows to open the feedback and calendar-permission screens through
 * openActivity.
 */
package com.ralrelix.calendar.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelix.calendar.activity.FeedBackActivity;
import com.ralrelix.calendar.activity.PermissionRemoveActivity;
import com.ralrelix.calendar.base.BaseFragment;
import com.ralrelix.calendar.databinding.CalendarFragmentMineBinding;

/**
 * 我的: entries to the feedback and calendar permission screens.
 */
public class MineFragment extends BaseFragment<CalendarFragmentMineBinding> {

    @Override
    protected CalendarFragmentMineBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so inflate does not add the view; the returned root is placed
        // into the container by the fragment machinery.
        return CalendarFragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.tvFeedback.setOnClickListener(v -> openActivity(getActivity(), FeedBackActivity.class));
        binding.tvPermission.setOnClickListener(v -> openActivity(getActivity(), PermissionRemoveActivity.class));
    }

    @Override
    public void setOthers() {

    }
}
