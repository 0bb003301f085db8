package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

/**
 * A cash drawer session was saved or synced.
 */
public class CashSessionUpdatedEvent extends CommunicationEvent<CashDrawerSession> {
    public CashSessionUpdatedEvent(CashDrawerSession data) {
        super(data);
    }
}
