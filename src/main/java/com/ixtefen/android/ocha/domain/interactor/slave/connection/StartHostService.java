/*
 * Starts host mode and then publishes the host info. setHostInfo must be called before
 * createObservable, which copies the config into a local. The enabled state is read from the
 * settings repository and observed on the io scheduler. When it is true and a config is present,
 * the config is passed to LoadHostInfoTask and that task's stream is returned. Otherwise the
 * stream emits false.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.task.LoadHostInfoTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;

public final class StartHostService extends BaseTask<Boolean> {

    private final SlaveSettingsRepository hostServiceHandler;
    private final LoadHostInfoTask updateShopHostInfoTask;
    private HostConfig hostInfo;

    public StartHostService(SlaveSettingsRepository hostServiceHandler,
                            LoadHostInfoTask updateShopHostInfoTask,
                            JobExecutor batchExecutor,
                            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.hostServiceHandler = hostServiceHandler;
        this.updateShopHostInfoTask = updateShopHostInfoTask;
    }

    public final void setHostInfo(HostConfig hostInfo) {
        this.hostInfo = hostInfo;
    }

    @Override
    public Observable<Boolean> createObservable() {
        HostConfig hostinfo = hostInfo;
        // flatMap runs the check for every enabled-state value. Callers such as
        // StartHostAfterDbInit take only the first result.
        return this.hostServiceHandler.fetchEnabledState().observeOn(rx.schedulers.Schedulers.io()).flatMap(result -> updateHostInfoAndStart(hostinfo, this, result));
    }

    // Once the host service is up, publishes the host info for the shop.
    private static final Observable updateHostInfoAndStart(HostConfig hostinfo, StartHostService task, Boolean result) {
        AppLog.logDebug("Host Setup Task executed info: " + hostinfo + " with result " + result);
        // Both conditions must hold: the service reports true and a config was set. Otherwise the
        // caller receives false and LoadHostInfoTask is not called.
        if (result && hostinfo != null) {
            // The setter is called before createObservable, so the task's stream is built with
            // this config.
            task.updateShopHostInfoTask.setHostInfo(hostinfo);
            return task.updateShopHostInfoTask.createObservable();
        }
        return Observable.just(false);
    }

}
