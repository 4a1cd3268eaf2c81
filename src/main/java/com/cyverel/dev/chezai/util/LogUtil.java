/*
 * Writes every message at error level, under a fixed tag unless the caller gives one.
 */
package com.cyverel.dev.chezai.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "chezai";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives null.
        Log.e(tag, String.valueOf(msg));
    }
}
