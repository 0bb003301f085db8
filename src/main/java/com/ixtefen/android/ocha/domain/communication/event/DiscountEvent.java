/*
 * Carries FreeTrialData as a communication event payload, with no null check here.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;

public final class DiscountEvent extends CommunicationEvent<FreeTrialData>{
    public DiscountEvent(FreeTrialData data){
        super(data);
    }
}
