/*
 * Fetches the detail of one mall item from PosMallDataStore as a SubscriptionInfo. The key comes
 * from setItemKey and starts as an empty string.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class GetPosMallDetailInteractor extends BaseTask<SubscriptionInfo> {
    private final PosMallDataStore dataStore;

    private String itemKey;

    /**
     * Call this before the task runs, because the key is read only when the observable is created.
     */
    public final void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    @Override
    protected Observable<SubscriptionInfo> createObservable() {
        // Reads itemKey when the observable is built, so a later setItemKey does not change a
        // request that already exists.
        return dataStore.getDetail(itemKey);
    }

    public GetPosMallDetailInteractor(PosMallDataStore posMallDataStore,
                                      JobExecutor batchExecutor,
                                      SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = posMallDataStore;
        this.itemKey = "";
    }
}
