/*
 * Saves a host configuration through HostInfoDataStore and emits the store's Boolean result. The
 * config must be set with setHostInfo, or assigned to the public hostInfo field, before
 * createObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.host.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import kotlin.UninitializedPropertyAccessException;

import rx.Observable;

public final class LoadHostInfoTask extends BaseTask<Boolean> {
    public HostConfig hostInfo;
    private final HostInfoDataStore hostInfoDataStore;

    public LoadHostInfoTask(HostInfoDataStore hostInfoDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor)batchExecutor, postExecutionThread);
        this.hostInfoDataStore = hostInfoDataStore;
    }

    /**
     * Throws UninitializedPropertyAccessException while hostInfo is null, including after
     * setHostInfo(null).
     */
    public final HostConfig getHostInfo() {
        HostConfig config = this.hostInfo;
        if (config == null) {
            throw new UninitializedPropertyAccessException("lateinit property hostInfo has not been initialized");
        }

        return config;
    }

    public final void setHostInfo(HostConfig config) {
        this.hostInfo = config;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // The config is fetched when the observable is built, so a later setHostInfo only affects
        // later builds.
        return this.hostInfoDataStore.saveHost(this.getHostInfo());
    }
}
