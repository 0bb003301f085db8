package com.ixtefen.android.ocha.domain.exception;

/**
 * The request to the host device of the shop failed: -2 timeout, -3 session key error, 2 invalid
 * request data.
 */
public class HostSvrConnectLostException extends BaseRuntimeException {
    public HostSvrConnectLostException(int errorCode, String message) {
        super(errorCode, message);
    }
}
