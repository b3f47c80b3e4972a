/*
 * Wraps android.util.Log with a single tag. Each level has one base method (v, d, i, w, e) plus
 * alias names that forward to it, so changing a base method changes all of its aliases. Messages
 * pass through String.valueOf, so a null message prints as "null" instead of throwing.
 */
package cn.ixvinix.zgpx.util;

import android.util.Log;

/**
 * 日志工具类：所有日志使用同一个 tag 输出到 logcat。
 */
public class LogUtil {

    /**
     * Filtering logcat by this tag shows every message written through these helpers.
     */
    private static final String TAG = "zgpx";

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(Object msg) {
        v(msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void logDebug(Object msg) {
        d(msg);
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        i(msg);
    }

    public static void log(Object msg) {
        i(msg);
    }

    public static void print(Object msg) {
        i(msg);
    }

    public static void logInfo(Object msg) {
        i(msg);
    }

    public static void logMessage(Object msg) {
        i(msg);
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(Object msg) {
        w(msg);
    }

    public static void logWarn(Object msg) {
        w(msg);
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Passes the Throwable to Log.e, so its stack trace is printed after the message.
     */
    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void error(String msg, Throwable tr) {
        e(msg, tr);
    }

    public static void logError(Object msg) {
        e(msg);
    }

    public static void logError(String msg, Throwable tr) {
        e(msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        e(msg, tr);
    }
}
