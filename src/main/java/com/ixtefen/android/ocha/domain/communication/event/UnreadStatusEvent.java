package com.ixtefen.android.ocha.domain.communication.event;

/**
 * Whether unread notifications remain.
 */
public class UnreadStatusEvent {
    public final boolean unread;

    public UnreadStatusEvent(boolean unread) {
        this.unread = unread;
    }
}
