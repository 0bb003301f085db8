/*
 * Task that loads the full mall product list from PosMallDataStore. It takes no input, so every
 * run makes the same request to the store.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class GetPosMallListInteractor extends BaseTask<List<MallProduct>> {
    private PosMallDataStore dataStore;

    /**
     * The constructor is protected, so outside this package instances come from
     * GetPosMallListInteractorFactory.
     */
    protected GetPosMallListInteractor(PosMallDataStore dataStore,
                                       JobExecutor executor,
                                       SchedulerProvider postExecutionThread) {
        super(executor, postExecutionThread);
        this.dataStore = dataStore;
    }

    @Override
    protected Observable<List<MallProduct>> createObservable() {
        return dataStore.getMallList();
    }
}
