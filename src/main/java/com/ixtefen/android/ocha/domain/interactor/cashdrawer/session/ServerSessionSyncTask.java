/*
 * Turns OrderEvent posts on the event bus into a stream of server sessions and reconciles each one
 * with the local database. The emitter first sends null, then the data of each event with a
 * non-null payload, cast to CashDrawerSession. Each session is looked up by client id. A local
 * match is merged with mergeServerFields and saved only if a server field changed; a session with
 * no local match goes to reconcileSession. concatMap handles sessions one at a time in arrival
 * order, and cancelling the stream removes the bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashSessionUpdatedEvent;
import com.ixtefen.android.ocha.domain.communication.event.OrderEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens for cash sessions sent by the server and syncs them into the local database.
 */
public class ServerSessionSyncTask extends CashDrawerBaseInteractor<Boolean> {

    /**
     * Built from the job executor and passed as both scheduler arguments of the bus subscription.
     */
    private Scheduler scheduler2;

    protected ServerSessionSyncTask(EventBus eventBus,
                                    CashDrawerRepository cashDrawerDataStore,
                                    ShopSettingDataStore shopSettingDataStore,
                                    JobExecutor executor, SchedulerProvider scheduler) {
        super(eventBus, cashDrawerDataStore, shopSettingDataStore, executor, scheduler);
        scheduler2 = Schedulers.from(executor);
    }

    @Override
    public Observable<CashDrawerSession> createObservable() {

        //1. use create to obtain the CashDrawerSession item from server
        return Observable.create(new Action1<Emitter<CashDrawerSession>>() {
            @Override
            public void call(final Emitter<CashDrawerSession> emitter) {
                // This null goes through concatMap and hits the null branch, so subscribers get a
                // null result before any server event.
                emitter.onNext(null);
                final Subscription subscription =
                        communicationService.subscribe(OrderEvent.class,
                                scheduler2, scheduler2, new Subscriber<OrderEvent>() {

                                    @Override
                                    public void onNext(OrderEvent orderEvent) {
                                        // Events are ignored once this subscriber is unsubscribed
                                        // or when their data is null.
                                        if (!this.isUnsubscribed() && orderEvent.data != null) {
                                            AppLog.logDebug(" ServerSessionEvent:  Need to update CashDrawer Session with the server response: %s",((CashDrawerSession)orderEvent.data).clientId);
                                            emitter.onNext((CashDrawerSession) orderEvent.data);
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        emitter.onError(e);
                                    }
                                });

                // When downstream unsubscribes, the bus subscription is removed so later
                // OrderEvents no longer reach this emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communicationService.unsubscribe(OrderEvent.class, subscription); //when unsubscribe, will cancel the subscriber here...
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .observeOn(scheduler).concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
                    @Override
                    public Observable<CashDrawerSession> call(final CashDrawerSession serverSession) {
                        // A null session or one with an empty client id maps to a null emission
                        // without touching the database.
                        if (serverSession == null || StringUtils.isEmpty(serverSession.clientId)) {
                            AppLog.logDebug(" can't update Cash Session from server, due to server session is NULL... ");
                            return Observable.just((CashDrawerSession)null);
                        } else {
                            return cashDrawerDataStore.getSessionOrNull(serverSession.clientId)
                                    .concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
                                        @Override
                                        public Observable<CashDrawerSession> call(final CashDrawerSession localSession) {
                                            // No local session has this client id, so the server
                                            // session's status decides what is stored.
                                            if (localSession == null) {
                                                return reconcileSession(serverSession);
                                            }else if(localSession.mergeServerFields(serverSession)) {// only when merging changed a server field
                                                return cashDrawerDataStore.saveSessionForced(localSession, false)
                                                        .map(new Func1<Object, CashDrawerSession>() {
                                                            @Override
                                                            public CashDrawerSession call(Object res) {
                                                                AppLog.logDebug(" Update Cash Session from server To DB... final db result is: %s", localSession);
                                                                return localSession;
                                                            }
                                                        });
                                            }
                                            // Reached when the merge changed nothing; the local
                                            // session is emitted unsaved.
                                            AppLog.logDebug(" No need to Update Cash Session from server TO db...it's the same Session value id: %s", localSession.clientId);
                                            return Observable.just(localSession);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Decides by server status. A status other than OPENED and NA is inserted as it is. OPENED
     * depends on whether a current session already exists locally. NA is only logged and emitted
     * unsaved.
     */
    private Observable<CashDrawerSession> reconcileSession(final CashDrawerSession serverSession) {
        if (serverSession.status != CashSessionStatus.CASH_DRAWER_OPENED.id
                && serverSession.status != CashSessionStatus.CASH_DRAWER_NA.id) {
            return cashDrawerDataStore.saveSessionForced(serverSession, false)
                    .map(new Func1<Object, CashDrawerSession>() {
                        @Override
                        public CashDrawerSession call(Object res) {
                            AppLog.logDebug(" server reply with new cash session didn't include in DB, directly insert new cash session into DB: %s", serverSession.clientId);
                            return serverSession;
                        }
                    });
        }
        // Only one current session is kept: the server session becomes current only when none
        // exists, otherwise it is downgraded.
        if (serverSession.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
            return cashDrawerDataStore.getCurrentSession()
                    .concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
                        @Override
                        public Observable<CashDrawerSession> call(CashDrawerSession currentSession) {
                            if(currentSession == null){
                                return cashDrawerDataStore.saveSessionForced(serverSession, false)
                                        .map(new Func1<Object, CashDrawerSession>() {
                                            @Override
                                            public CashDrawerSession call(Object res) {
                                                AppLog.logDebug(" Success sync CURRENT CASH SESSION with server reply into DB ", serverSession.clientId);
                                                // CashSessionUpdatedEvent is posted only on this
                                                // path, where the server session became the current
                                                // one.
                                                communicationService.post(new CashSessionUpdatedEvent(serverSession));
                                                return serverSession;
                                            }
                                        });
                            }
                            // another session is already current, so the server one is kept as unclosed
                            serverSession.status = CashSessionStatus.CASH_DRAWER_UNCLOSED.id;
                            // The status was changed on the server object before the save, so the
                            // stored and the emitted session are both unclosed; forceChildOnly is
                            // true only on this path.
                            return cashDrawerDataStore.saveSessionForced(serverSession, true).
                                    map(new Func1<Object, CashDrawerSession>() {
                                        @Override
                                        public CashDrawerSession call(Object res) {
                                            AppLog.logDebug(" FORCE Update Cash Session into UNCLOSED Status, cause already Exist CURRENT SESSION in DB ", serverSession.clientId);
                                            return serverSession;
                                        }
                                    });
                        }
                    });
        }
        // Only NA reaches here, since every other status returned above.
        AppLog.logDebug(" can't update Cash Session from server, due to db session is NULL for the clientId... also within invalid serverSession status... servers: %s", serverSession);
        return Observable.just(serverSession);
    }

    /**
     * Re-emits the given session; the Boolean argument is ignored.
     */
    @Override
    protected Observable<CashDrawerSession> applySession(CashDrawerSession serverSession, Boolean aBoolean) {
        return Observable.just(serverSession);
    }
}
