package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * Disk I/O of the cache was asked for on the main thread.
 */
public class DiskIoOnMainThreadException extends Exception {
    public DiskIoOnMainThreadException() {
        super();
    }
}
