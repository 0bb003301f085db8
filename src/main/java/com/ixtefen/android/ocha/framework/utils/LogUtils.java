package com.ixtefen.android.ocha.framework.utils;

import com.ixtefen.android.ocha.domain.util.AppLog;

/**
 * Logs a named app event with its detail.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logEvent(String event, String detail) {
        AppLog.logInfo("[event][%s] %s", event, detail);
    }
}
