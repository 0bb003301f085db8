/*
 * Routes internal errors either back to the caller or into the log: in debug mode, as reported by
 * HamsterApm.isDebug, report rethrows the throwable, and otherwise it logs it through HamsterLog
 * under the tag HamsterError.
 */
package com.dalveren.hamster.base.log;

import com.dalveren.hamster.base.HamsterApm;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public final void reportIllegalState(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        report(new IllegalStateException(msg));
    }

    public final void reportRuntimeError(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        report(new RuntimeException(msg));
    }

    public final void report(Throwable th) {
        Intrinsics.checkParameterIsNotNull(th, "throwable");
        if (HamsterApm.isDebug()) {
            // sneakyThrow throws by itself, so this outer throw is never reached; it only lets the
            // compiler treat the branch as ending here.
            throw sneakyThrow(th);
        }
        HamsterLog.INSTANCE.logThrowable("HamsterError", th);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
