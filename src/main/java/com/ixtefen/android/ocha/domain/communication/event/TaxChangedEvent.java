package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

/**
 * A tax was added or updated.
 */
public class TaxChangedEvent extends CommunicationEvent<Tax> {
    public TaxChangedEvent(Tax data) {
        super(data);
    }
}
