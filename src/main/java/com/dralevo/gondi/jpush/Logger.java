package com.dralevo.gondi.jpush;

import android.util.Log;

/**
 * Wraps android.util.Log so that one flag can turn all push logging on or off.
 */
public class Logger {

    /**
     * Compile-time constant: if set to false, every method here does nothing, and the compiler
     * drops the guarded Log calls.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * Send a INFO log message
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void i(String tag, String message) {
        if (LOG_ENABLE) {
            Log.i(tag, message);
        }
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void v(String tag, String message) {
        if (LOG_ENABLE) {
            Log.v(tag, message);
        }
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged
     */
    public static void d(String tag, String message) {
        if (LOG_ENABLE) {
            Log.d(tag, message);
        }
    }

    /**
     * Send a WARN log message.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void w(String tag, String message) {
        if (LOG_ENABLE) {
            Log.w(tag, message);
        }
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag     Used to identify the source of a log message.  It usually identifies
     *                the class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void e(String tag, String message) {
        if (LOG_ENABLE) {
            Log.e(tag, message);
        }
    }

}
