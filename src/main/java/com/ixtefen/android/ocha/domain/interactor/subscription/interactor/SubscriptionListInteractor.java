/*
 * Exposes the data store's list of subscription change items as a task, with no mapping or
 * filtering, and hands the executor and scheduler provider to BaseTask. Whatever the store emits,
 * including an empty list or an error, reaches the subscriber as it is.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class SubscriptionListInteractor
        extends BaseTask<List<SubscriptionV2ChangeData>> {
    private SubscriptionDataStore dataStore;

    protected SubscriptionListInteractor(SubscriptionDataStore dataStore, JobExecutor batchExecutor,
                                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    @Override
    protected Observable<List<SubscriptionV2ChangeData>> createObservable() {
        return dataStore.getSubscriptionItems();
    }
}
