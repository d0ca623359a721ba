package com.ralrelix.calendar.bean;

/**
 * A holiday mark of one day, parsed from YunShiBean.data.
 */
public class HolidayBean {
    public Result result;

    public static class Result {
        /** yyyy-MM-dd */
        public String date;
        /** "1" statutory holiday, "2" adjusted working day */
        public String status;
    }
}
