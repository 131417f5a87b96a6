/*
 * Static logger whose debug and info calls print only while is_debug is true, under global_tag;
 * error calls always print, and init replaces both settings for later calls.
 */
package com.evrotec.app.utils;

import android.util.Log;

/**
 * 日志管理
 */
public class Logger {

    static String global_tag = "AAEJ";
    static boolean is_debug = true;

    public static void init(String tag, boolean debug) {
        is_debug = debug;
        global_tag = tag;
    }

    public static void d(String text) {
        if (is_debug) Log.d(global_tag, text);
    }


    public static void i(String text) {
        if (is_debug) Log.i(global_tag, text);
    }


    public static void e(String text) {
        Log.e(global_tag, text);
    }
}
