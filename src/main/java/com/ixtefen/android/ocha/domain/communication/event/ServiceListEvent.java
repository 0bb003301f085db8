/*
 * Carries a list of Discount values as the event payload. No null check is made on the list here.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;

import java.util.List;

public class ServiceListEvent extends CommunicationEvent<List<Discount>> {

    public ServiceListEvent(List<Discount> extraFees) {
        super(extraFees);
    }
}
