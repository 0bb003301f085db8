/*
 * Loads one ordered localized text by id from the store. The caller sets the id with setItemId
 * before the observable is built, and createObservable reads it once, when it runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class LoadItemTask extends BaseTask<OrderedLocalizedText> {

    private LocalizedTextStore itemDataStore;
    /**
     * Id of the item to load, set through {@link #setItemId(long)}.
     */
    private long itemId;

    public LoadItemTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, LocalizedTextStore mItemDataStore) {
        super(batchExecutor, postExecutionThread);
        this.itemDataStore = mItemDataStore;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    protected Observable<OrderedLocalizedText> createObservable() {
        // The long is boxed because getById takes a Long; the lookup result is returned without
        // any mapping.
        return itemDataStore.getById(Long.valueOf(this.itemId));
    }
}
