package com.ixtefen.android.ocha.domain.util;

public class AppLog {
    private static Logger2 delegate;

    public static void setDelegate(Logger2 delegate) {
        AppLog.delegate = delegate;
    }

    /**
     * Verbose messages go to the delegate's debug level. Every method does nothing until
     * setDelegate has run.
     */
    public static void logVerbose(String msg, Object... args) {
        if (delegate != null) {
            delegate.debug(msg, args);
        }
    }

    public static void logException(Throwable e) {
        if (delegate != null) {
            delegate.error(e);
        }
    }

    /**
     * logDebug routes to the delegate's warn level, not debug.
     */
    public static void logDebug(String msg, Object... args) {
        if (delegate != null) {
            delegate.warn(msg, args);
        }
    }

    public static void logInfo(String msg, Object... args) {
        if (delegate != null) {
            delegate.info(msg, args);
        }
    }
}
