/*
 * Level-filtered logging facade. Each of the five level methods compares the shared static level
 * with its own level and, if the check passes, forwards a copy of the arguments to the delegate
 * held in logger. The delegate installed by the static initializer writes to Android Log under the
 * fixed tag Hamster, with the caller's tag and the thread id folded into the text by
 * formatMessage. printError and logThrowable build two-part error messages whose content depends
 * on HamsterApm.isDebug, and they end in error, so they pass the same level check.
 */
package com.dalveren.hamster.base.log;

import android.util.Log;

import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.system.StringUtil;
import com.dalveren.hamster.log.HamsterLogger;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class HamsterLog implements HamsterLogger {
    public static final HamsterLog INSTANCE;
    /**
     * Delegate that every level method forwards to. It is volatile so a read from any thread sees
     * the latest assignment, and it is non-null once class initialization has finished.
     */
    private static volatile HamsterLogger logger;
    /**
     * Numeric form of level, read by every level check. It starts at WARN's value and changes only
     * together with level in setLevel.
     */
    private static int intLevel = HamsterLogState.WARN.getValue();
    private static HamsterLogState level = HamsterLogState.WARN;

    private HamsterLog() {
    }

    public final HamsterLogger getLogger() {
        return logger;
    }

    public final int getIntLevel() {
        return intLevel;
    }

    /**
     * Writes both fields from the same state so that level and intLevel stay in step; the change
     * applies to every caller of the shared instance.
     */
    public final void setLevel(HamsterLogState state) {
        Intrinsics.checkParameterIsNotNull(state, "level");
        level = state;
        intLevel = state.getValue();
    }

    public final void updateLevel(HamsterLogState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        setLevel(state);
    }

    @java.lang.Override // com.dalveren.hamster.log.HamsterLogger
    public void verbose(String tag, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // Every level method uses the same rule: the call is forwarded only when intLevel is at
        // least the value of that method's own level, and the varargs array is copied before it
        // reaches the delegate.
        if (getIntLevel() >= HamsterLogState.VERBOSE.getValue()) {
            INSTANCE.getLogger().verbose(tag, (String[]) Arrays.copyOf(args, args.length));
        }
    }

    @java.lang.Override // com.dalveren.hamster.log.HamsterLogger
    public void debug(String tag, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        if (getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            INSTANCE.getLogger().debug(tag, (String[]) Arrays.copyOf(args, args.length));
        }
    }

    @java.lang.Override // com.dalveren.hamster.log.HamsterLogger
    public void info(String tag, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        if (getIntLevel() >= HamsterLogState.INFO.getValue()) {
            INSTANCE.getLogger().info(tag, (String[]) Arrays.copyOf(args, args.length));
        }
    }

    @java.lang.Override // com.dalveren.hamster.log.HamsterLogger
    public void warn(String tag, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        if (getIntLevel() >= HamsterLogState.WARN.getValue()) {
            INSTANCE.getLogger().warn(tag, (String[]) Arrays.copyOf(args, args.length));
        }
    }

    @java.lang.Override // com.dalveren.hamster.log.HamsterLogger
    public void error(String tag, String... args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        if (getIntLevel() >= HamsterLogState.ERROR.getValue()) {
            INSTANCE.getLogger().error(tag, (String[]) Arrays.copyOf(args, args.length));
        }
    }

    public final void printError(String tag, String message, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        // Only one case is rejected: debug mode with neither a message nor a throwable. Outside
        // debug mode that same case still logs two empty strings.
        if (message != null || throwable != null || !HamsterApm.isDebug()) {
            // Debug output carries the full stack trace; Log.getStackTraceString yields an empty
            // string when throwable is null.
            if (HamsterApm.isDebug()) {
                String[] strArr = new String[2];
                if (message == null) {
                    message = "";
                }
                strArr[0] = message;
                String stackTraceString = Log.getStackTraceString(throwable);
                Intrinsics.checkExpressionValueIsNotNull(stackTraceString, "Log.getStackTraceString(throwable)");
                strArr[1] = stackTraceString;
                error(tag, strArr);
                return;
            }
            // Outside debug mode only the throwable's own message is kept, so passing a null
            // message with new IOException("disk") produces the parts "" and "disk".
            String[] strArr2 = new String[2];
            if (message == null) {
                message = "";
            }
            strArr2[0] = message;
            String errorMessage;
            if (throwable == null || (errorMessage = throwable.getMessage()) == null) {
                errorMessage = "";
            }
            strArr2[1] = errorMessage;
            // Goes through error, so this output is still subject to the ERROR level check.
            error(tag, strArr2);
            return;
        }
        throw new RuntimeException("Empty error log print, make sure there is any error content or throwable to print.");
    }

    /**
     * Because the message is null, printError throws in debug mode when throwable is also null; in
     * every other case it logs an empty string followed by the stack trace or the throwable's
     * message.
     */
    public final void logThrowable(String tag, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        printError(tag, null, throwable);
    }

    public final String formatMessage(String tag, String[] args) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(args, "args");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
        // For tag Net on thread 12, the result begins <Net>[T:12] and is followed by the arguments
        // joined by StringUtil.
        return '<' + tag + ">[T:" + currentThread.getId() + ']' + StringUtil.INSTANCE.join(args);
    }

    static {
        INSTANCE = new HamsterLog();
        // Default delegate: each method formats its text through formatMessage and writes it at
        // the matching Android log priority, always under the tag Hamster.
        logger = new HamsterLogger() {
            @Override
            public void verbose(String tag, String... args) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                Intrinsics.checkParameterIsNotNull(args, "args");
                Log.v("Hamster", HamsterLog.INSTANCE.formatMessage(tag, args));
            }

            @Override
            public void debug(String tag, String... args) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                Intrinsics.checkParameterIsNotNull(args, "args");
                Log.d("Hamster", HamsterLog.INSTANCE.formatMessage(tag, args));
            }

            @Override
            public void info(String tag, String... args) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                Intrinsics.checkParameterIsNotNull(args, "args");
                Log.i("Hamster", HamsterLog.INSTANCE.formatMessage(tag, args));
            }

            @Override
            public void warn(String tag, String... args) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                Intrinsics.checkParameterIsNotNull(args, "args");
                Log.w("Hamster", HamsterLog.INSTANCE.formatMessage(tag, args));
            }

            @Override
            public void error(String tag, String... args) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                Intrinsics.checkParameterIsNotNull(args, "args");
                Log.e("Hamster", HamsterLog.INSTANCE.formatMessage(tag, args));
            }
        };
    }
}
