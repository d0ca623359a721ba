package com.ralrelix.calendar.bean;

/**
 * A day's almanac (老黄历), parsed from YunShiBean.data.
 */
public class YellowBean {
    public Result result;

    public static class Result {
        /** 宜, items separated by spaces */
        public String yi;
        /** 忌, items separated by spaces */
        public String ji;
        /** 五行: the day's 纳音 */
        public String wuxing;
        /** 冲煞, e.g. 冲狗(戊戌)煞南 */
        public String chongsha;
        /** 彭祖百忌 */
        public String baiji;
        /** 吉神宜趋 */
        public String jishen;
        /** 凶神宜忌 */
        public String xiongshen;
    }
}
