package com.dalveren.android.filecache.service

import com.dalveren.android.filecache.service.log.FileCacheLogger
import java.io.Closeable

/**
 * Returns what the block creates, or null when it throws; the failure is logged.
 */
inline fun <T> safelyCreate(block: () -> T): T? {
    return try {
        block()
    } catch (t: Throwable) {
        FileCacheLogger.INSTANCE.debug("safelyCreate", t.message.toString())
        null
    }
}

/**
 * Runs the block on the resource, then closes it; a failure in either is logged, not thrown.
 */
inline fun <T : Closeable> T.safelyUse(block: (T) -> Unit) {
    try {
        block(this)
    } catch (t: Throwable) {
        FileCacheLogger.INSTANCE.debug("safelyUse", t.message.toString())
    } finally {
        try {
            close()
        } catch (t: Throwable) {
            FileCacheLogger.INSTANCE.debug("safelyUse", t.message.toString())
        }
    }
}
