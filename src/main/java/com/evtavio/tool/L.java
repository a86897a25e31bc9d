/*
 * Writes messages to the Android log at info or debug level, always under one shared tag.
 */
package com.evtavio.tool;

import android.util.Log;

/**
 * L
 * 日志工具
 *
 */
public class L {

    private static final String TAG = "evtavio";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

}
