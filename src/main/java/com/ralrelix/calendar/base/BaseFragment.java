/*
 * Base for the app's fragments. onCreateView stores the inflater and container, reads the
 * isNativeChannel argument, and prepares a loading dialog and a permission manager. It then
 * inflates the subclass's binding and runs initView, the status-bar setup and the setListener and
 * setOthers hooks before returning the binding root. Visibility is re-checked as isVisible and
 * isResumed 100 ms after each hide, resume or pause, and onUserVisityChange fires only when that
 * combined state flips.
 */
package com.ralrelix.calendar.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.basic.McBaseFragment;
import com.base.mclibrary.dialog.LoadingDialog;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrelix.calendar.R;

public abstract class BaseFragment<T extends ViewBinding> extends McBaseFragment implements BaseUI {
    protected static final String TAG = "McBaseFragment";
    public T binding;
    public ViewGroup container;
    public LayoutInflater inflater;
    private LoadingDialog loading = null;
    /**
     * Read during onCreateView, so a subclass must set it before then for the status bar font to
     * follow it.
     */
    public boolean isDarkFont=true;

    /**
     * Last state passed to onUserVisityChange; it starts false, so the first check that finds the
     * fragment visible and resumed fires the callback.
     */
    public boolean isVisityToUser = false;//是否对用户可见

    //是否是本地频道
    public boolean isNativeChannel=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inflater = inflater;
        this.container = container;
        if (getArguments() != null) {
            // Missing arguments or a missing key leave isNativeChannel false.
            isNativeChannel = getArguments().getBoolean("isNativeChannel", false);
        }
        if (loading == null) {
            loading = new LoadingDialog(getActivity());
        }
        // Unlike BaseActivity, manager exists before initView runs.
        manager=new RuntimePermissionsManager(getActivity());
         binding = getViewBinding(inflater, container);
        initView();
        View statusbar = binding.getRoot().findViewById(R.id.statusbar);
        if(statusbar!=null){
            setStatusBarView(statusbar,false,isDarkFont);
        }
        setListener();
        setOthers();
        return binding.getRoot();
    }


    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);
    protected boolean isLogin() {
        return true;
    }

    public void openActivity(Context context, Class<?> newActivity) {
        Intent intent = new Intent(context, newActivity);
        startActivity(intent);

    }

    protected InputMethodManager inputMethodManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; null or empty arrays invoke no callback.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (manager.requestCallback != null) {
                    manager.requestCallback.requestFailed();
                }
            } else {
                if (manager.requestCallback != null) {
                    manager.requestCallback.requestSuccess();
                }
            }
        }
    }

    public RuntimePermissionsManager manager;


    /**
     * 处理fragment的显示
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        solveUserVisity();
    }
    @Override
    public void onResume() {
        super.onResume();
        solveUserVisity();
    }
    @Override
    public void onPause() {
        super.onPause();
        solveUserVisity();
    }

    /*
    处理显示逻辑
     */
    public void solveUserVisity(){
        // Deferred by 100 ms on the calling thread's looper. Each posted check compares the
        // current visible-and-resumed state with isVisityToUser, so repeated posts with no change
        // fire nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isVisible =  (isVisible() && isResumed());
                if (isVisible != isVisityToUser) {
                    isVisityToUser = isVisible() && isResumed(); //用户可见
                    onUserVisityChange(isVisityToUser);
                }
            }
        },100);
    }

    /**
     * 提供给子类重写
     */
    protected void onUserVisityChange(boolean isVisityToUser) {

    }

    /**
     * 设置标题栏布局
     *
     * @param view
     */
    public void setStatusBarView(View view, boolean keyboardEnable, boolean darkFont) {
        if (view != null)
            ImmersionBar.with(this).keyboardEnable(keyboardEnable).statusBarView(view).statusBarDarkFont(darkFont).init();
    }

    /**
     * dp转px
     */
    public int dp(int dp) {
        return Utils.dp2Px(getActivity(), dp);
    }


}
