/*
 * Fetches the subscription records tied to a token from PosMallDataStore. The token is set through
 * setToken and starts as an empty string.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public final class GetPosMallItemsInteractor extends BaseTask<List<? extends SubscriptionRecord>> {
    private final PosMallDataStore dataStore;

    private String token;

    /**
     * Call this before execution, because createObservable reads the field at that moment.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    @Override
    protected Observable<List<? extends SubscriptionRecord>> createObservable() {
        // The raw cast is needed because Java generics are invariant:
        // Observable<List<SubscriptionRecord>> is not an Observable<List<? extends
        // SubscriptionRecord>>. The elements are the same type either way, so readers of the list
        // are unaffected.
        return (Observable) dataStore.getItemsByToken(token);
    }

    public GetPosMallItemsInteractor(PosMallDataStore posMallDataStore,
                                     JobExecutor batchExecutor,
                                     SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = posMallDataStore;
        this.token = "";
    }
}
