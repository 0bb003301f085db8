/*
 * Carries a list of ExtraFee values as the event payload, passed to the base class unchecked.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;

import java.util.List;

public class TaxListEvent extends CommunicationEvent<List<ExtraFee>> {

    public TaxListEvent(List<ExtraFee> extraFees) {
        super(extraFees);
    }
}
