/*
 * Routes the app's static logging calls to one replaceable Logger, and drops every call while
 * enabled is false or before a delegate is set. init installs a logcat-backed delegate;
 * setDelegate can swap in another Logger at any time. Each public method checks the flag and the
 * delegate, then forwards to a single delegate method. Message formatting happens inside the
 * delegate, not here.
 */
package com.ixtefen.android.ocha.domain.util;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

public class AppLog {
    /**
     * Null until init or setDelegate runs, so until then every log call is a silent no-op rather
     * than an error.
     */
    private static Logger delegate;
    /**
     * Nothing is logged while false; the push DEBUG command and the host service switch it.
     */
    public static boolean enabled = true;

    public static void setDelegate(Logger delegate) {
        AppLog.delegate = delegate;
    }

    /**
     * Sends every level to logcat under the application's package name.
     */
    public static void init(Context context) {
        setDelegate(new LogcatLogger(context.getPackageName()));
    }

    public static void logVerbose(String msg, Object... args) {
        if (enabled && delegate != null) {
            delegate.debug(msg, args);
        }
    }

    public static void logException(Throwable e) {
        if (enabled && delegate != null) {
            delegate.error(e);
        }
    }

    public static void logDebug(String msg, Object... args) {
        if (enabled && delegate != null) {
            delegate.warn(msg, args);
        }
    }

    public static void logInfo(String msg, Object... args) {
        if (enabled && delegate != null) {
            delegate.info(msg, args);
        }
    }

    /**
     * A Throwable passed as the last argument is logged with its stack trace.
     */
    public static void logError(String msg, Object... args) {
        if (enabled && delegate != null) {
            delegate.error(msg, args);
        }
    }

    public static void logWarning(String msg, Object... args) {
        if (enabled && delegate != null) {
            delegate.warn(msg, args);
        }
    }

    private static final class LogcatLogger implements Logger {
        private final String tag;

        LogcatLogger(String tag) {
            this.tag = tag;
        }

        /**
         * With no arguments the message is used as it is, so a literal percent sign is harmless
         * and a null message prints as "null". With arguments it goes through String.format in
         * Locale.US, so digits and separators ignore the device locale, and a pattern that doesn't
         * fit the arguments throws IllegalFormatException.
         */
        private static String format(String msg, Object... args) {
            return args == null || args.length == 0 ? String.valueOf(msg) : String.format(Locale.US, msg, args);
        }

        @Override
        public void debug(String msg, Object... args) {
            Log.d(tag, format(msg, args));
        }

        @Override
        public void error(Throwable error) {
            Log.e(tag, String.valueOf(error), error);
        }

        @Override
        public void error(String msg, Object... args) {
            // The trailing Throwable is also passed to format, so a placeholder can print it too.
            // If the pattern has no placeholder for it, String.format ignores the extra argument.
            Object last = args == null || args.length == 0 ? null : args[args.length - 1];
            Log.e(tag, format(msg, args), last instanceof Throwable ? (Throwable) last : null);
        }

        @Override
        public void info(String msg, Object... args) {
            Log.i(tag, format(msg, args));
        }

        @Override
        public void warn(String msg, Object... args) {
            Log.w(tag, format(msg, args));
        }
    }
}
