/*
 * Dismisses one pop notification by id through the repository. The id is stored by its setter and
 * read only when createObservable runs, so it must be set beforehand.
 */
package com.ixtefen.android.ocha.domain.interactor.popnotification.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class PopNotificationByIdInteractor extends BaseTask<Object> {

    private final PopNotificationRepository dataStore;

    public final void setPopNotificationId(int popNotificationId) {
        this.popNotificationId = popNotificationId;
    }

    /**
     * An int field defaults to 0, so a task run without setPopNotificationId dismisses id 0.
     */
    private int popNotificationId;

    public PopNotificationByIdInteractor(PopNotificationRepository popNotificationDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        dataStore = popNotificationDataStore;
    }

    @Override
    protected Observable<Object> createObservable() {
        // Emits whatever the repository's dismiss stream emits, typed only as Object. Callers
        // should rely on completion or error, not on the value.
        return dataStore.dismissPopNotification(popNotificationId);
    }
}
