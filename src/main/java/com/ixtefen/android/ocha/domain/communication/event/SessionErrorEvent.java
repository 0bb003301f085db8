package com.ixtefen.android.ocha.domain.communication.event;

/**
 * The server rejected the session with this error code.
 */
public class SessionErrorEvent {
    public final int errorCode;

    public SessionErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
