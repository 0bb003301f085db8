package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

/**
 * Keys of the grid cells waiting for a change.
 */
public class PendingKeysChangedEvent extends CommunicationEvent<Set<String>> {
    public PendingKeysChangedEvent(Set<String> data) {
        super(data);
    }
}
