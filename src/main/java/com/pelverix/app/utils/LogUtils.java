package com.pelverix.app.utils;

import android.util.Log;

/**
 * android.util.Log under one tag. A null message is logged as "null" instead of throwing.
 */
public class LogUtils {

    private static final String TAG = "pelverix";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
