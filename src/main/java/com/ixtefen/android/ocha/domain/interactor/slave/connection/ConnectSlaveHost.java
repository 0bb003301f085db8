/*
 * Connects this device as a slave to the stored shop host. The stored host info is read first, and
 * each config it emits is passed in order to connectSlaveIfNeeded. For a host that is enabled and
 * is not this device, that method configures the shared SlaveConnectionTask and returns the task's
 * own stream. In every other case it emits true without connecting.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class ConnectSlaveHost extends BaseTask<Boolean>  {

    private final HostInfoDataStore hostInfoStore;
    private final SlaveConnectionTask connectionTask;


    public ConnectSlaveHost(HostInfoDataStore hostInfoDataStore,
                            SlaveConnectionTask slaveConnectionTask,
                            JobExecutor batchExecutor,
                            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.hostInfoStore = hostInfoDataStore;
        this.connectionTask = slaveConnectionTask;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // concatMap runs one connection attempt per emitted config, and the next attempt starts
        // only after the previous stream completes, so two attempts never reconfigure the shared
        // connectionTask at the same time.
        return this.hostInfoStore.getHostInfo()
            .concatMap(hostConfig -> connectSlaveIfNeeded(this, hostConfig));
    }

    // Connects to the shop host unless hosting is disabled or this device is the host itself.
    private static final Observable connectSlaveIfNeeded(ConnectSlaveHost task, HostConfig hostConfig) {
        if (hostConfig != null && hostConfig.isHostEnabled() && !hostConfig.isPreviousHost()) {
            // buildObservable is called before any setter, and createObservable is called last, so
            // the stream it builds sees the IP, port, password and self-connection flag set in
            // between.
            task.connectionTask.buildObservable();
            task.connectionTask.setIp(hostConfig.hostIP);
            task.connectionTask.setPort(hostConfig.hostPort);
            // The stored host name is passed as the connection password.
            task.connectionTask.setPassword(hostConfig.hostName);
            task.connectionTask.setCheckSelfConnection(true);
            return task.connectionTask.createObservable();
        }
        // A null config, a disabled host or a config where this device was the previous host all
        // end here, so the caller gets true without any connection attempt.
        return Observable.just(true);
    }
}
