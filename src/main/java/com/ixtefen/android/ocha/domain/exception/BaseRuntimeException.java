/*
 * Base for domain runtime exceptions. It keeps its own copy of the message, returned by
 * getMessage, and an integer error code.
 */
package com.ixtefen.android.ocha.domain.exception;

public abstract class BaseRuntimeException extends RuntimeException {
    private String mMsg;
    /**
     * The default of -100 remains whenever the message-only constructor is used.
     */
    private int mErrorCode = -100;

    public BaseRuntimeException(String msg) {
        super(msg);
        mMsg = msg;
    }

    public BaseRuntimeException(int errorCode, String msg) {
        super(msg);
        mMsg = msg;
        mErrorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return mMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
