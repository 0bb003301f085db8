package com.ixtefen.android.ocha.domain.interactor.config.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.config.service.EnumValueService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Emits the delivery providers of the enum config, in their configured order; null when the
 * config holds none.
 */
public final class LoadDeliveryProviderTask extends BaseTask<List<EnumConfig.EnumValue>> {
    private static final String ENUM_KEY = "DeliveryProvider";

    private final EnumValueService enumValueService;

    public LoadDeliveryProviderTask(EnumValueService enumValueService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumValueService = enumValueService;
    }

    @Override
    protected Observable<List<EnumConfig.EnumValue>> createObservable() {
        return enumValueService.getEnumValues(ENUM_KEY);
    }
}
