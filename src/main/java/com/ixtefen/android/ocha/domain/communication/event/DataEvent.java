package com.ixtefen.android.ocha.domain.communication.event;

/**
 * Member data changed; data is a Boolean telling whether the list must reload.
 */
public class DataEvent extends CommunicationEvent<Object> {
    public DataEvent(Object data) {
        super(data);
    }
}
