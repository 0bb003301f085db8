package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

/**
 * A cash drawer session started or ended.
 */
public class CashDrawerSessionEvent {
    public final CashDrawerSession session;

    public CashDrawerSessionEvent(CashDrawerSession session) {
        this.session = session;
    }
}
