package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

/**
 * Ids of the discounts used by the committed staging cart.
 */
public class DiscountUsageIdsEvent extends CommunicationEvent<Set<String>> {
    public DiscountUsageIdsEvent(Set<String> data) {
        super(data);
    }
}
