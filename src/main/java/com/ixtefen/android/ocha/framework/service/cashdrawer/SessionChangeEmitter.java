/*
 * Subscription action behind observeSession. Each time the observable is subscribed, it resets
 * lastClientId to the starting clientId and subscribes a SessionChangeSubscriber to
 * CashSessionUpdatedEvent on the repository's scheduler. It then registers a
 * SessionChangeCanceller that removes that subscription.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.communication.event.CashSessionUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

import rx.Emitter;
import rx.Subscription;
import rx.functions.Action1;

class SessionChangeEmitter implements Action1<Emitter<CashDrawerSession>> {

    final CashDrawerRepositoryImpl service;
    final String clientId;
    /**
     * The tracked session id, read and changed by SessionChangeSubscriber. It lives on this one
     * instance, so every subscription to the same observable shares it.
     */
    String lastClientId;

    SessionChangeEmitter(CashDrawerRepositoryImpl service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    public void setLastClientId(String lastClientId) {
        this.lastClientId = lastClientId;
    }

    @Override
    public void call(final Emitter<CashDrawerSession> emitter) {

        lastClientId = clientId;

        final Subscription subscription = service.getCommunication().subscribe(CashSessionUpdatedEvent.class,
                service.scheduler, service.scheduler, new SessionChangeSubscriber(this, emitter));

        emitter.setCancellation(new SessionChangeCanceller(this, subscription));

    }
}
