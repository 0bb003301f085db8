package com.ixtefen.android.ocha.domain.exception;

/**
 * A failed server or network request. The error code is the server's result code, or one of the
 * local codes: -1 no network, -2 request timeout, -100 other network failure. The status code is
 * the HTTP status of the response, 0 when there was none.
 */
public class NetworkException extends BaseRuntimeException {
    private int statusCode;

    public NetworkException(int errorCode) {
        super(errorCode, null);
    }

    public NetworkException(int errorCode, String message) {
        super(errorCode, message);
    }

    public NetworkException(int errorCode, String message, int statusCode) {
        super(errorCode, message);
        this.statusCode = statusCode;
    }

    public int getCode() {
        return getErrorCode();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
