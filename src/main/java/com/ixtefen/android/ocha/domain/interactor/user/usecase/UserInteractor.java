package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;
import com.ixtefen.android.ocha.domain.interactor.config.service.HamsterConfigService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Run by the splash screen next to the free-trial config: loads the performance monitor config,
 * which the config service stores for this device.
 */
public class UserInteractor extends BaseTask<HamsterConfig> {
    private final HamsterConfigService hamsterConfigService;

    public UserInteractor(HamsterConfigService hamsterConfigService, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.hamsterConfigService = hamsterConfigService;
    }

    @Override
    protected Observable<HamsterConfig> createObservable() {
        return hamsterConfigService.getHamsterConfig();
    }
}
