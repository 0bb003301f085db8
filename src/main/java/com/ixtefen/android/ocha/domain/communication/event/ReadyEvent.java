/*
 * Wraps a ready flag, boxed to Boolean, as an event payload.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class ReadyEvent extends CommunicationEvent<Boolean>{
    public ReadyEvent(boolean ready){
        super(ready);
    }
}
