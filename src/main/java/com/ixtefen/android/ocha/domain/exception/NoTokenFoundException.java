package com.ixtefen.android.ocha.domain.exception;

/**
 * No saved login token for the user; the code is 101 (no account) or 110 (wrong password) when
 * given.
 */
public class NoTokenFoundException extends BaseRuntimeException {
    public NoTokenFoundException(String message) {
        super(message);
    }

    public NoTokenFoundException(int errorCode, String message) {
        super(errorCode, message);
    }
}
