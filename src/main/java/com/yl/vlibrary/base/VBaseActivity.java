package com.yl.vlibrary.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the calculator screens: sets the layout of intiLayout(), then runs initView and initData.
 */
public abstract class VBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        initView();
        initData();
    }

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();
}
