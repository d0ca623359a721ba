package com.ralrelix.calendar.bean;

/**
 * Lifecycle state handed to the lists' native-ad slots.
 */
public enum AdStatus {
    resume, pause, destory
}
