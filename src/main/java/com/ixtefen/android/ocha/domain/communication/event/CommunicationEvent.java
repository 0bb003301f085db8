package com.ixtefen.android.ocha.domain.communication.event;

/**
 * Base of the events posted on the EventBus; data is the event's payload, null for an event that
 * carries none.
 */
public class CommunicationEvent<T> {
    public final T data;

    public CommunicationEvent() {
        this(null);
    }

    public CommunicationEvent(T data) {
        this.data = data;
    }
}
