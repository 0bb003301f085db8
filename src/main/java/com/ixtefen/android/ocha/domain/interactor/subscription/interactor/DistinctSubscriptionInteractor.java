/*
 * Passes on subscription values from the data store and drops any that are not changed from the
 * one before. The last value seen is kept in a field, so the memory of earlier values lasts across
 * subscriptions to the same instance and is cleared only by creating a new interactor.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class DistinctSubscriptionInteractor extends BaseTask<SubscriptionV2Data> {
    private SubscriptionDataStore dataStore;
    private SubscriptionV2Data lastSubscription;
    protected DistinctSubscriptionInteractor(SubscriptionDataStore dataStore, JobExecutor batchExecutor,
                                             SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    @Override
    protected Observable<SubscriptionV2Data> createObservable() {
        return dataStore.getSubscription()
                .flatMap(distinct());
    }

    private Func1<SubscriptionV2Data, Observable<SubscriptionV2Data>> distinct() {
        return new Func1<SubscriptionV2Data, Observable<SubscriptionV2Data>>() {
            @Override
            public Observable<SubscriptionV2Data> call(SubscriptionV2Data receipt) {
                // Example: values A, A2, B, where A2 is not changed from A, give A then B. The
                // first value always passes because lastSubscription starts as null.
                Observable<SubscriptionV2Data> receiptObservable =
                        (lastSubscription == null || lastSubscription.isChangedFrom(receipt))? Observable.just(receipt) : Observable.empty();
                // Updated even when the value is dropped, so each comparison is against the
                // previous input rather than the last emitted value.
                lastSubscription = receipt;
                return receiptObservable;
            }
        };
    }
}
