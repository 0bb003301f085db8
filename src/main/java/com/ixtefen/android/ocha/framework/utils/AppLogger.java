package com.ixtefen.android.ocha.framework.utils;

import android.app.Application;
import android.util.Log;

import com.ixtefen.android.ocha.framework.monitor.FileLogger;

import java.util.Locale;

/**
 * Tagged logger of the app. Messages with arguments are format strings; a Throwable given as the
 * last argument is logged with its stack trace. Every line goes to logcat and, once init has been
 * called with writeToFile, to the file log that the debug-log upload sends.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    private static final String DEFAULT_TAG = "AppLogger";
    /**
     * Set by the push DEBUG command: nothing is logged while true.
     */
    private static volatile boolean silent;
    private static volatile boolean writeToFile;

    private AppLogger() {
    }

    public static void init(Application application, boolean writeToFile) {
        if (writeToFile) {
            FileLogger.Companion.init(application);
        }
        AppLogger.writeToFile = writeToFile;
    }

    public static void setSilent(boolean silent) {
        AppLogger.silent = silent;
    }

    public static void log(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void error(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Throwable throwable) {
        print(Log.ERROR, tag, null, throwable);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        if (silent) {
            return;
        }
        Object last = args.length == 0 ? null : args[args.length - 1];
        String text = msg == null ? "" : args.length == 0 ? msg : String.format(Locale.US, msg, args);
        if (last instanceof Throwable) {
            String trace = Log.getStackTraceString((Throwable) last);
            text = text.isEmpty() ? trace : text + '\n' + trace;
        }
        Log.println(priority, tag, text);
        if (writeToFile) {
            FileLogger.Companion.log(tag + ": " + text);
        }
    }
}
