package com.base.mclibrary.port;

/**
 * Screen setup steps that the calendar's base activity and fragment run in order.
 */
public interface BaseUI {
    void initView();

    void setListener();

    void setOthers();

    void toastMsg(String msg);
}
