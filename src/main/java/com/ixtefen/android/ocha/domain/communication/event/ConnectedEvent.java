/*
 * Wraps a connected flag, boxed to Boolean, as an event payload.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class ConnectedEvent extends CommunicationEvent<Boolean>{
    public ConnectedEvent(boolean connected){
        super(connected);
    }
}
