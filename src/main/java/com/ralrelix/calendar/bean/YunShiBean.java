package com.ralrelix.calendar.bean;

/**
 * One entry of a "getData" answer; data is a JSON string (a YellowBean or a HolidayBean).
 */
public class YunShiBean {
    public String data;
}
