package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

/**
 * Ids of the discounts active on the staging cart.
 */
public class ActiveDiscountIdsEvent extends CommunicationEvent<Set<String>> {
    public ActiveDiscountIdsEvent(Set<String> data) {
        super(data);
    }
}
