/*
 * Feeds ViewPager2 from a caller-owned fragment list: the page count is the list's size and each
 * position returns the fragment already at that index, so the list must not change behind the
 * pager.
 */
package com.yl.vlibrary.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages from a fixed list of fragments.
 */
public class VFragmentStateAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public VFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, not a new one; a position past the list's end throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
