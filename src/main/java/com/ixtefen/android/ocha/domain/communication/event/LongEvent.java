/*
 * Takes a boxed Long, so a null value can reach the base class.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class LongEvent extends CommunicationEvent<Long> {

    public LongEvent(Long value) {
        super(value);
    }
}
