package com.ixtefen.android.ocha.domain.communication.event;

/**
 * This event is used to notify if some flag is visible or not.
 */
public class VisibleEvent extends CommunicationEvent<Boolean> {

    /**
     * The primitive flag is boxed to a Boolean payload, so it is never null.
     */
    public VisibleEvent(boolean isVisible) {
        super(isVisible);
    }
}
