/*
 * Turns CashSessionUpdatedEvents into a stream of the tracked open session, using the owner's
 * lastClientId as state. Events for the tracked session pass while it stays opened. A status
 * change away from opened emits null and clears the tracked id. An opened event for another
 * session switches tracking to that session, and all other events are dropped with a log line.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.communication.event.CashSessionUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;


import com.ixtefen.android.ocha.domain.util.AppLog;
import rx.Emitter;
import rx.Subscriber;

class SessionChangeSubscriber extends Subscriber<CashSessionUpdatedEvent> {

    final SessionChangeEmitter owner;
    final Emitter<CashDrawerSession> emitter;

    SessionChangeSubscriber(SessionChangeEmitter owner, Emitter<CashDrawerSession> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onCompleted() {
        emitter.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        emitter.onError(throwable);
    }

    @Override
    public void onNext(CashSessionUpdatedEvent event) {
        onSessionEvent(event);
    }

    public void onSessionEvent(CashSessionUpdatedEvent event) {

        // Events that arrive after unsubscription, or that carry no session, are ignored.
        if (isUnsubscribed() || event.data == null) {
            return;
        }

        if (event.data.clientId == null) {
            AppLog.logDebug(" No need to notify this cash session event... Due to EMPTY ClientId: %s", event.data);
            return;
        }

        // Nothing is tracked yet, so only an opened session is adopted. For example, with null
        // tracked, an opened event for B emits B and starts tracking B.
        if (owner.lastClientId == null) {

            if (event.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
                AppLog.logDebug(" Need to notify this cash session event... Due to Previous ClientId is Null .. %s", event.data);
                owner.setLastClientId(event.data.clientId);
                emitter.onNext(event.data);
            } else {
                AppLog.logDebug(" No need to notify this cash session event... Due to Not opened CashSession along with Null Previous clientId.. %s", event.data);
            }

            return;
        }

        // An event for another session switches tracking only if that session is opened. A
        // non-opened event for another id is ignored.
        if (!event.data.clientId.equals(owner.lastClientId)) {
            if (event.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
                AppLog.logDebug(" Need to notify this cash session event... Due to New Opened CashSession along with different old clientId.. s: %s oldCid: %s", event.data, owner.lastClientId);
                owner.setLastClientId(event.data.clientId);
                emitter.onNext(event.data);
            } else {
                AppLog.logDebug(" No need to notify this cash session event... Due to Different ClientId: %s original: %s", event.data, owner.lastClientId);
            }
            return;
        }

        // Same session: an opened update is passed on. Any other status, for example A closing
        // while A is tracked, emits null and clears tracking so the next opened session is picked
        // up.
        if (event.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
            emitter.onNext(event.data);
        } else {
            AppLog.logDebug(" Need to notify NULL cash session event... Due to Status changed to no-opened: %s ", event.data);
            owner.setLastClientId(null);
            emitter.onNext(null);
        }
    }
}
