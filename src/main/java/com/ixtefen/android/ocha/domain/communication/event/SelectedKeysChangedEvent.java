package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

/**
 * Keys of the selected grid cells.
 */
public class SelectedKeysChangedEvent extends CommunicationEvent<Set<String>> {
    public SelectedKeysChangedEvent(Set<String> data) {
        super(data);
    }
}
