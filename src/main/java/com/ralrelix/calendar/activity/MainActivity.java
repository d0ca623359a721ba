/*
 * Hosts four tab pages in one container and switches between them. initView reads the starting tab
 * from the "index" extra, setListener allocates the fragment slots and wires the tab buttons, and
 * setOthers opens the starting tab. Because fragments is allocated in setListener, setTabSelection
 * needs that method to have run first. Each switch hides every page that already exists, then
 * shows or adds the chosen one and disables its tab views, so the current tab cannot be tapped
 * again.
 */
package com.ralrelix.calendar.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.mclibrary.app.AppManager;
import com.ralrelix.calendar.R;
import com.ralrelix.calendar.base.BaseActivity;
import com.ralrelix.calendar.base.BaseFragment;
import com.ralrelix.calendar.databinding.CalendarActivityMainBinding;
import com.ralrelix.calendar.fragment.CalendarFragment;
import com.ralrelix.calendar.fragment.CountDownDayFragment;
import com.ralrelix.calendar.fragment.MineFragment;
import com.ralrelix.calendar.fragment.RemindFragment;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity<CalendarActivityMainBinding> {

    private long firstTime = 0;
    /**
     * The tab to open first. The default of 0 is the countdown tab.
     */
    int index = 0;
    /**
     * Slots follow tab order: 0 countdown, 1 calendar, 2 remind, 3 mine. A null slot is a tab not
     * yet opened.
     */
    BaseFragment[] fragments;

    @Override
    protected CalendarActivityMainBinding getViewBinding() {
        return CalendarActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void setListener() {
        // Fragments are created lazily on first selection and then kept. Switching tabs hides and
        // shows them rather than recreating them, so each keeps its state. After a recreation the
        // fragments the system restored are taken back by their tags instead of being added again.
        fragments = new BaseFragment[4];
        // These tags must match the ones used in setTabSelection exactly, or a restored fragment
        // is not found and a second copy gets added.
        String[] tags = {"countdownday", "calendar", "remind", "mine"};
        for (int i = 0; i < tags.length; i++) {
            fragments[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tags[i]);
        }

        binding.llTab1.setOnClickListener(view -> {

            setTabSelection(0);
        });
        binding.llTab2.setOnClickListener(view -> {
            setTabSelection(1);
        });
        binding.llTab3.setOnClickListener(view -> {
            setTabSelection(2);
        });
        binding.llTab4.setOnClickListener(view -> {
            setTabSelection(3);
        });
    }

    @Override
    public void setOthers() {
        setTabSelection(index);
    }

    /**
     * 根据传入的index参数来设置选中的tab页
     */
    public void setTabSelection(int index) {
        // Opens the tab with no arguments.
        setTabSelection(index, null);
    }

    /**
     * 根据传入的index参数来设置选中的tab页
     */
    public void setTabSelection(int index, Bundle bundle) {
        if (!isClickEnabled())
            return;

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Hiding everything also re-enables all tab views, so after the switch exactly one tab
            // is disabled. For index 2: all existing pages are hidden and every tab is enabled,
            // then llTab3 and ivTab3 are disabled and page 2 is shown or added.
            hideFragment(transaction, index);
            switch (index) {
                case 0:
                    binding.llTab1.setEnabled(false);
                    binding.ivTab1.setEnabled(false);
                    if (fragments[0] == null) {
                        // 如果该Fragment为空，则创建一个并添加到界面上
                        fragments[0] = new CountDownDayFragment();
                        // Arguments apply only when the page is first created. A later selection
                        // of an existing page ignores the bundle.
                        fragments[0].setArguments(bundle);
                        transaction.add(R.id.fl_home_container, fragments[0], "countdownday");
                        // Unlike commit, this does not throw when called after the activity state
                        // was saved, but the change may then be lost when the activity is
                        // restored.
                        transaction.commitAllowingStateLoss();
                    } else {
                        // 如果该Fragment不为空，则直接将它显示出来
                        transaction.show(fragments[0]).commitAllowingStateLoss();

                    }
                    break;
                case 1:
                    binding.llTab2.setEnabled(false);
                    binding.ivTab2.setEnabled(false);
                    if (fragments[1] == null) {
                        // 如果该Fragment为空，则创建一个并添加到界面上
                        fragments[1] = new CalendarFragment();
                        fragments[1].setArguments(bundle);
                        transaction.add(R.id.fl_home_container, fragments[1], "calendar");
                        transaction.commitAllowingStateLoss();
                    } else {
                        // 如果该Fragment不为空，则直接将它显示出来
                        transaction.show(fragments[1]).commitAllowingStateLoss();

                    }
                    break;
                case 2:
                    binding.llTab3.setEnabled(false);
                    binding.ivTab3.setEnabled(false);
                    if (fragments[2] == null) {
                        // 如果该Fragment为空，则创建一个并添加到界面上
                        fragments[2] = new RemindFragment();
                        fragments[2].setArguments(bundle);
                        transaction.add(R.id.fl_home_container, fragments[2], "remind");
                        transaction.commitAllowingStateLoss();
                    } else {
                        // 如果该Fragment不为空，则直接将它显示出来
                        transaction.show(fragments[2]).commitAllowingStateLoss();

                    }
                    break;
                case 3:
                    binding.llTab4.setEnabled(false);
                    binding.ivTab4.setEnabled(false);
                    if (fragments[3] == null) {
                        // 如果该Fragment为空，则创建一个并添加到界面上
                        fragments[3] = new MineFragment();
                        fragments[3].setArguments(bundle);
                        transaction.add(R.id.fl_home_container, fragments[3], "mine");
                        transaction.commitAllowingStateLoss();
                    } else {
                        // 如果该Fragment不为空，则直接将它显示出来
                        transaction.show(fragments[3]).commitAllowingStateLoss();

                    }
                    break;
                // For any other index the hides are never committed, so the visible page stays,
                // but every tab has already been re-enabled.
                default:
                    break;
            }
        } catch (Exception e) {
            // A failed switch is only logged and leaves the current page in place.
            e.printStackTrace();
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     * @param index       Fragment下标
     */
    private void hideFragment(FragmentTransaction transaction, int index) {
        if (fragments[0] != null) {
            transaction.hide(fragments[0]);
        }

        if (fragments[1] != null) {
            transaction.hide(fragments[1]);
        }

        if (fragments[2] != null) {
            transaction.hide(fragments[2]);
        }

        if (fragments[3] != null) {
            transaction.hide(fragments[3]);
        }

        // All tabs are re-enabled here, and the chosen one is disabled again in setTabSelection.
        binding.llTab1.setEnabled(true);
        binding.llTab2.setEnabled(true);
        binding.llTab3.setEnabled(true);
        binding.llTab4.setEnabled(true);

        binding.ivTab1.setEnabled(true);
        binding.ivTab2.setEnabled(true);
        binding.ivTab3.setEnabled(true);
        binding.ivTab4.setEnabled(true);
    }

    private void doFinish() {
        // The analytics SDK is notified before the process is killed so its data is saved. Then
        // every activity tracked by AppManager is finished and the VM exits.
        MobclickAgent.onKillProcess(this);
        AppManager.getAppManager().finishAllActivity();
        System.exit(0);
    }


}
