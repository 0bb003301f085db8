package com.ixtefen.receiptprintservice.util;

import android.util.Log;

/**
 * Log output of the print service: every line goes to logcat under the caller's tag, lines with a
 * Throwable at error level with its stack trace.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
