/*
 * Static logging gate: setIsDebug sets one shared flag, and only the e overloads write to
 * android.util.Log, and only while that flag is true.
 */
package com.appsflyer;

import android.util.Log;

public class LogTools {

    /**
     * False until setIsDebug(true) is called, so nothing is logged by default.
     */
    private static boolean IS_DEBUG;

    public static void setIsDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    public static void v(String tag, String msg) {
        if (IS_DEBUG) {
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
        }
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
        }
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
        }
    }

    public static void w(String tag, Throwable tr) {
        if (IS_DEBUG) {
        }
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
        }
    }

    /**
     * Sends errors to Log.e; the v, d, i and w overloads produce no output whatever the flag.
     */
    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (IS_DEBUG) {
            Log.e(tag, msg, tr);
        }
    }
}
