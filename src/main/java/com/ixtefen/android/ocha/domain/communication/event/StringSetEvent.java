/*
 * Carries a set of strings as the event payload, with no null check.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

public class StringSetEvent extends CommunicationEvent<Set<String>> {

    public StringSetEvent(Set<String> value) {
        super(value);
    }
}
