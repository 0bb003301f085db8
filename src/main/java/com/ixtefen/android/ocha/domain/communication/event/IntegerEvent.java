/*
 * Wraps a primitive int, boxed to Integer, as an event payload.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class IntegerEvent extends CommunicationEvent<Integer> {
    public IntegerEvent(int value) {
        super(value);
    }
}
