package com.yl.vlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Root of the calculator fragments: inflates getLayoutResId() and hands the view to initData.
 */
public abstract class VBaseFragment extends Fragment {
    /**
     * The host activity, set before initData.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(getLayoutResId(), container, false);
        initData(root);
        return root;
    }

    public abstract int getLayoutResId();

    public abstract void initData(View root);
}
