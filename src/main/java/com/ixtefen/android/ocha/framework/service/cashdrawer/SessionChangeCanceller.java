/*
 * Cancellation for one session-change stream. When the downstream unsubscribes, it removes the
 * CashSessionUpdatedEvent bus subscription that SessionChangeEmitter created, using the
 * repository's event bus.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.communication.event.CashSessionUpdatedEvent;

import rx.Subscription;
import rx.functions.Cancellable;

class SessionChangeCanceller implements Cancellable {

    final SessionChangeEmitter owner;
    final Subscription subscription;

    SessionChangeCanceller(SessionChangeEmitter owner, Subscription subscription) {
        this.owner = owner;
        this.subscription = subscription;
    }

    @Override
    public void cancel() throws Exception {
        owner.service.getCommunication().unsubscribe(CashSessionUpdatedEvent.class, subscription);
    }
}
