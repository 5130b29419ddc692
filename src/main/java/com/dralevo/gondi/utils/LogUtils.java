/*
 * Passes each call to the Logger method of the same level. The fixed tag gondi is used unless a
 * caller passes its own tag to the two-argument i or e.
 */
package com.dralevo.gondi.utils;

import com.dralevo.gondi.jpush.Logger;

/**
 * The app's log calls under one tag, written through jpush.Logger.
 */
public class LogUtils {

    private static final String TAG = "gondi";

    public static void d(String msg) {
        Logger.d(TAG, msg);
    }

    public static void i(String msg) {
        Logger.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void w(String msg) {
        Logger.w(TAG, msg);
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
