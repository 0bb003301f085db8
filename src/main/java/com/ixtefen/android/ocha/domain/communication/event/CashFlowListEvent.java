package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

/**
 * The session whose cash flows were saved.
 */
public class CashFlowListEvent extends CommunicationEvent<CashDrawerSession> {
    public CashFlowListEvent(CashDrawerSession data) {
        super(data);
    }
}
