package com.ixtefen.android.ocha.framework.utils.gcache.exception;

/**
 * A null or blank key was given to the cache.
 */
public class InvalidKeyException extends Exception {
    public InvalidKeyException() {
        super();
    }
}
