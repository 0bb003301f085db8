/*
 * Fetches the current pop notification list from the repository as a single stream. It has no
 * settings, so the same task can run again unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.popnotification.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;

import java.util.List;

import rx.Observable;

public final class PopNotificationListInteractor extends BaseTask<List<? extends PopNotificationModel>> {

    private final PopNotificationRepository dataStore;

    public PopNotificationListInteractor(PopNotificationRepository popNotificationDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        dataStore = popNotificationDataStore;
    }

    @Override
    protected Observable<List<? extends PopNotificationModel>> createObservable() {
        // The raw Observable lets the repository's stream be returned as a wildcard-typed list
        // without a compile-time type check. A mismatched element type would only fail where
        // subscribers use the items.
        Observable popNotifications = dataStore.getPopNotifications();
        return popNotifications;
    }
}
