/*
 * Base for the app's activities. onCreate registers the activity with AppManager, inflates the
 * subclass's view binding and applies the immersive status bar when the layout has a statusbar
 * view. It then calls the BaseUI hooks initView, setListener and setOthers, creating the
 * permission manager between initView and setListener. Any exception during that setup is printed
 * and the activity finishes. Permission results go to every attached fragment and then to the
 * manager's callback, and onDestroy removes the activity from AppManager.
 */
package com.ralrelix.calendar.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.app.AppManager;
import com.base.mclibrary.basic.McBaseActivity;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.ralrelix.calendar.R;

import java.util.List;

public abstract class BaseActivity<T extends ViewBinding> extends McBaseActivity implements BaseUI {
    protected static final String TAG = "McBaseActivity";
    protected T binding;
    public RuntimePermissionsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            addActivity();
            // getViewBinding is called once per onCreate, and its root becomes the content view.
            binding=getViewBinding();
            setContentView(binding.getRoot());
            View statusbar = findViewById(R.id.statusbar);
            if (statusbar != null) {
                setStatusBarView(statusbar, false, true);
            }
            initView();
            // manager is created after initView, so initView must not use it; setListener and
            // setOthers can.
            manager = new RuntimePermissionsManager(this);
            setListener();
            setOthers();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    protected abstract T getViewBinding() ;


    // 判断是否点击事件过于频繁
    private long firstTime = 0;

    /**
     * Allows one click per 1200 ms. With firstTime at 5000, a call at 5800 returns false without
     * moving the window, and one at 6300 returns true and sets firstTime to 6300.
     */
    public boolean isClickEnabled() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstTime) > 1200) {
            firstTime = currentTime;
            return true;
        } else {
            return false;
        }
    }


    protected boolean isLogin() {
        // Always reports logged in.
        return true;
    }


    private static View getRootView(Context context) {
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    // 管理所有activity
    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    public void defaultClick(View view) {
        toastMsg("敬请期待");
    }

    @Override
    public void toastMsg(String msg) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }


    /**
     * 检查网络是否连接
     */
    public boolean checkNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager cManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager == null) {
            return false;
        }
        // Returns true as soon as any reported network is CONNECTED, printing the state and type
        // of each entry checked; a missing manager or an empty list yields false.
        NetworkInfo[] info = cManager.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                System.out.println(i + "状态" + info[i].getState());
                System.out.println(i + "类型" + info[i].getTypeName());

                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any loading dialog is dismissed before the activity leaves AppManager's list.
        dismissLoading();
        AppManager.getAppManager().removeActivity(this);
    }

    public void openActivity(Context context, Class<?> newActivity) {
        // context only builds the Intent; the start itself always goes through this activity.
        Intent intent = new Intent(context, newActivity);
        startActivity(intent);
    }



    /**
     * dp转px
     */
    public int dp(int dp) {
        return Utils.dp2Px(this, dp);
    }

    /**
     * px转dp
     */
    public int px(float pxValue) {
        // Rounds to the nearest dp: at density 3.0, 100 px gives 33.33 + 0.5, truncated to 33.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackGroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 基类中Fragment.onPermissionsResult一定要被调用，否则不会回调Fragment.onRequestPermissionsResult
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // Only grantResults[0] decides between requestFailed and requestSuccess; a null or empty
        // result array fires neither.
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
}
