package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

/**
 * The shop's subscription changed.
 */
public class SubscriptionEvent extends CommunicationEvent<SubscriptionV2Data> {
    public SubscriptionEvent(SubscriptionV2Data data) {
        super(data);
    }
}
