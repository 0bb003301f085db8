package com.ixtefen.android.ocha.domain.interactor.config.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.service.EnumValueService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Asks the server for the whole enum config again, from its first version, and stores each enum's
 * values (such as the take-away providers LoadDeliveryProviderTask reads); true when they changed.
 */
public final class RefreshEnumConfigTask extends BaseTask<Boolean> {

    private final EnumValueService enumValueService;

    public RefreshEnumConfigTask(EnumValueService enumValueService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumValueService = enumValueService;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return enumValueService.isEnumConfigVisible();
    }
}
