/*
 * Records an in-app store purchase and applies the result to the session's subscription.
 * setPurchaseData must run before the task executes, because createObservable hands the stored
 * purchase to PosMallDataStore.recordPurchase. The recorded expiry is combined with the
 * subscription update stream. On each combined emission, the session's subscription receives the
 * recorded expiry, and a SubscriptionEvent goes out on the event bus when the expiry changed. The
 * emitted value is always the subscription read from LoginSession.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.SubscriptionEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.InAppPurchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;
import rx.functions.Func2;

public class ActivatePosMallInteractor extends CommunicationTask<SubscriptionV2Data> {
    /**
     * Supplies recordPurchase, whose Long result is treated as the new expiry.
     */
    private PosMallDataStore dataStore;

    private InAppPurchase purchase;

    /**
     * Supplies the subscription update stream that drives the combined emissions.
     */
    private SubscriptionDataStore interactorStore;

    protected ActivatePosMallInteractor(PosMallDataStore dataStore,
                                        SubscriptionDataStore interactorStore,
                                        EventBus eventBus,
                                        JobExecutor executor,
                                        SchedulerProvider postExecutionThread) {
        super(eventBus, executor, postExecutionThread);
        this.dataStore = dataStore;
        this.interactorStore = interactorStore;
    }

    /**
     * Replaces any earlier purchase: the token becomes the transaction data, the purchase id the
     * transaction id, and the product id the product id.
     */
    public void setPurchaseData(String purchaseToken, String purchaseId, String productId) {
        this.purchase = new InAppPurchase(purchaseToken, purchaseId, productId);
    }

    @Override
    protected Observable<SubscriptionV2Data> createObservable() {
        // combineLatest pairs the recorded expiry with each subscription update; the combined value appears
        // only after both sources emit.
        return Observable.combineLatest(dataStore.recordPurchase(purchase), interactorStore.getSubscriptionUpdates(),
                new Func2<Long, SubscriptionV2Data, SubscriptionV2Data>() {
                    // Runs again on every later subscription update, always with the last recorded
                    // expiry. For example, if the purchase records 1000 while the session holds
                    // 900, the session is set to 1000 and an event is posted. A later update then
                    // sees 1000 on both sides and posts nothing.
                    @Override
                    public SubscriptionV2Data call(Long expiry, SubscriptionV2Data current) {
                        // The update stream's item, current, is not read. The result always comes
                        // from the login model.
                        SubscriptionV2Data updated = LoginSession.getLoginModel().subscription;
                        // Only announce the subscription when the recorded expiry differs from the session's.
                        if (updated.getExpiry() != expiry) {
                            updated.setExpiry(expiry);
                            getCommunication().post(new SubscriptionEvent(updated));
                        }
                        return updated;
                    }
                });
    }
}
