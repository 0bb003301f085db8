package com.dalveren.android.filecache.service.log;

import com.dalveren.hamster.log.HamsterLogger;

/**
 * Logging is a no-op until setLogger is called with a non-null logger.
 */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    private static HamsterLogger logger;

    private Logger2() {
    }

    /**
     * Static field without synchronization; set it before other threads log, or early messages may
     * be dropped.
     */
    public final void setLogger(HamsterLogger logger2) {
        logger = logger2;
    }

    public final void debug(String tag, String content) {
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
