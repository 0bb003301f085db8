/*
 * Loads the full list of ordered localized texts by calling the store's fetchLocalizedTexts with
 * 0L. The task holds no state besides the store, so every call to createObservable builds the same
 * request.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class LoadItemListTask extends BaseTask<List<OrderedLocalizedText>> {

    private LocalizedTextStore itemDataStore;

    public LoadItemListTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, LocalizedTextStore mItemDataStore) {
        super(batchExecutor, postExecutionThread);
        this.itemDataStore = mItemDataStore;
    }

    @Override
    protected Observable<List<OrderedLocalizedText>> createObservable() {
        // The store's observable is returned unchanged, so its emissions, errors and completion
        // all reach the subscriber directly.
        return itemDataStore.fetchLocalizedTexts(0L);
    }
}
