package com.dalveren.shopeetracker.utils;

import android.util.Log;

/**
 * The tracker's log: debug lines only while DEBUG is on, warnings always.
 */
public final class Logger {
    private static final String TAG = "ShopeeTracker";

    /** The host turns debug output off for release runs. */
    public static boolean DEBUG = true;

    private Logger() {
    }

    public static void debug(String tag, String message) {
        if (DEBUG) {
            Log.d(TAG, tag + ": " + message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
