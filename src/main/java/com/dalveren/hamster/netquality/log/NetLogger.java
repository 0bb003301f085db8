/*
 * Routes debug and info messages to one process-wide HamsterLogger that can be set or replaced at
 * any time. While no logger has been set, or after it is set to null, every message is silently
 * dropped.
 */
package com.dalveren.hamster.netquality.log;

import com.dalveren.hamster.log.HamsterLogger;

import kotlin.jvm.internal.Intrinsics;

public final class NetLogger {
    public static final NetLogger INSTANCE;
    /**
     * Static and unguarded, so every caller shares whichever logger was set last; null disables
     * logging.
     */
    private static HamsterLogger logger;

    private NetLogger() {
    }

    static {
        INSTANCE = new NetLogger();
    }

    public final void setLogger(HamsterLogger logger) {
        NetLogger.logger = logger;
    }

    public final void logDebug(String tag, String content) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Reading the field once into a local means a concurrent setLogger(null) between the null
        // check and the call cannot cause a null dereference.
        HamsterLogger current = NetLogger.logger;
        if(current != null) {
            current.debug(tag, content);
        }

    }

    public final void logInfo(String tag, String content) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(content, "content");
        HamsterLogger current = NetLogger.logger;
        if(current != null) {
            current.info(tag, content);
        }

    }
}
