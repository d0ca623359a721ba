package com.base.mclibrary.basic;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Root of the calendar fragments: a short toast on the host activity.
 */
public abstract class McBaseFragment extends Fragment {

    public void toastMsg(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
