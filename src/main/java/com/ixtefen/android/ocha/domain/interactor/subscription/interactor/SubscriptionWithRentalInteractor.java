/*
 * Pairs the latest subscription with the latest hardware rental update and emits a new pair
 * whenever either source emits.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class SubscriptionWithRentalInteractor
        extends BaseTask<FirstSecondPair<SubscriptionV2Data, ImsDeviceData>> {
    private SubscriptionDataStore dataStore;

    protected SubscriptionWithRentalInteractor(SubscriptionDataStore dataStore, JobExecutor batchExecutor,
                                               SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    @Override
    protected Observable<FirstSecondPair<SubscriptionV2Data, ImsDeviceData>> createObservable() {
        // combineLatest emits nothing until both sources have emitted once. After that,
        // subscription S1 and rental R1 give (S1, R1), and a later rental R2 gives (S1, R2)
        // without a new subscription. An error from either source ends the combined stream.
        return Observable.combineLatest(
                dataStore.getSubscription(),
                dataStore.getHardwareRentalUpdates(),
                (SubscriptionV2Data data, ImsDeviceData rental) -> new FirstSecondPair<>(data, rental));
    }
}
