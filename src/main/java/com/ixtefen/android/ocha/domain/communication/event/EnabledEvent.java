package com.ixtefen.android.ocha.domain.communication.event;

/**
 * This event is used to notify if some flag is enabled or not.
 */
public class EnabledEvent extends CommunicationEvent<Boolean> {

    /**
     * The primitive flag is boxed to a Boolean payload, so it is never null.
     */
    public EnabledEvent(boolean isEnabled) {
        super(isEnabled);
    }
}
