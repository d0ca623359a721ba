package com.base.mclibrary.basic;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.base.mclibrary.dialog.LoadingDialog;

/**
 * Root of the calendar screens: a loading dialog and a short toast.
 */
public abstract class McBaseActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Safe without a prior showLoading.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void toastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
