/*
 * Forwards debug and error messages to a logger installed through setLogger; until one is set, or
 * after it is set to null, messages are dropped.
 */
package com.dalveren.android.filecache.service.log;

import com.dalveren.hamster.log.HamsterLogger;

public final class FileCacheLogger {
    public static final FileCacheLogger INSTANCE = new FileCacheLogger();
    private static HamsterLogger logger;

    private FileCacheLogger() {
    }

    public final void setLogger(HamsterLogger newLogger) {
        logger = newLogger;
    }

    public final void debug(String tag, String content) {
        // Reading the field once keeps the null check and the call on the same instance.
        HamsterLogger hamsterLogger = logger;
        if (hamsterLogger != null) {
            hamsterLogger.debug(tag, content);
        }
    }

    public final void error(String tag, String content) {
        HamsterLogger hamsterLogger = logger;
        if (hamsterLogger != null) {
            hamsterLogger.error(tag, content);
        }
    }
}
