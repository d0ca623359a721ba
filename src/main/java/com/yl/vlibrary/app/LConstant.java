package com.yl.vlibrary.app;

public class LConstant {
    /**
     * SharedPreferences file of the calculator (history lists).
     */
    public static final String SP_NAME = "calculator_sp";
}
