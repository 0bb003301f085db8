package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * The cache's lock file is held by someone else, so nothing was written.
 */
public class FileLockedException extends Exception {
    public FileLockedException() {
        super();
    }
}
