/*
 * Carries a CashDrawerSession as the event payload, passed straight to the base class without a
 * null check.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

public class OrderEvent extends CommunicationEvent<CashDrawerSession> {

    public OrderEvent(CashDrawerSession object) {
        super(object);
    }
}
