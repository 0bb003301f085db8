/*
 * Restores the slave connection after a network change. setHostInfo and setHostIP must be called
 * before createObservable, which reads both. A null or disabled config makes the stream emit null.
 * Otherwise the code works out whether this device was the previous host and whether its IP has
 * changed. If it was the previous host, it waits for the first syncing state from the settings
 * repository. It then reconnects through the shared SlaveConnectionTask. When this device is the
 * host and its IP changed, the updated config is saved.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

public final class HostNetworkRecover extends BaseTask<Object> {

    private final SlaveSettingsRepository hostServiceHandler;
    private final HostInfoDataStore hostInfoStore;
    private final SlaveConnectionTask connectionTask;
    /**
     * Set through setHostInfo and read only when createObservable runs. The config object itself
     * may be changed later, because recoverHostConnection writes the new IP into it.
     */
    private HostConfig hostInfo;
    /**
     * The device's current IP, compared with the stored host IP to detect a change.
     */
    private String hostIP;

    public HostNetworkRecover(SlaveSettingsRepository hostServiceHandler,
                              HostInfoDataStore hostInfoDataStore,
                              SlaveConnectionTask slaveConnectionTask,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.hostServiceHandler = hostServiceHandler;
        this.hostInfoStore = hostInfoDataStore;
        this.connectionTask = slaveConnectionTask;
    }

    public final void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public final void setHostInfo(HostConfig hostInfo) {
        this.hostInfo = hostInfo;
    }

    @Override
    protected Observable<Object> createObservable() {
        // The field is copied into a local when the stream is built, so the lambda uses that value
        // even if setHostIP is called again before subscription.
        String myhostIP = hostIP;
        return Observable.just(hostInfo).concatMap(hostDto -> recoverHostConnection(myhostIP, this, hostDto));
    }

    private static final Observable recoverHostConnection(String myhostIP, HostNetworkRecover task, HostConfig hostDto) {

        if (hostDto == null) {
            return Observable.just(null);
        }

        boolean isMySelf = hostDto.isPreviousHost();
        boolean isIPChanged = isMySelf && !Objects.equals(hostDto.hostIP, myhostIP);
        AppLog.logDebug("NetworkRecover DebugRecover get host info from server: " + hostDto.isHostEnabled() + ".  isMySelf Host: " + isMySelf);

        if (!hostDto.isHostEnabled()) {
            return Observable.just(null);
        }
        // This device is the host and its IP changed: use the current local IP.
        if (isIPChanged) {
            // This changes the shared config object in place. The reconnect step then uses the new
            // IP, and the save step stores it.
            hostDto.hostIP = myhostIP;
        }
        // For the previous host, only the first syncing state is used, delivered on the io
        // scheduler. Other devices go straight on with true.
        Observable hostState = isMySelf ? task.hostServiceHandler.fetchSyncingState().take(1).observeOn(rx.schedulers.Schedulers.io()) : Observable.just(true);
        // take(1) limits the reconnect to a single attempt, even if the state stream emits more
        // values.
        return hostState
                    .take(1)
                    .concatMap((Func1<Boolean, Observable>) connected -> reconnectSlaveToHost(hostDto, task, connected))
                    .concatMap((Func1<Boolean, Observable>) connected -> recoverWhenIpChanged(isMySelf, hostDto, isIPChanged, hostDto, task, connected));
    }


    private static final Observable reconnectSlaveToHost(HostConfig hostConfig, HostNetworkRecover task, Boolean it) {
        AppLog.logInfo("NetworkRecover DebugRecover slave begin to connect or reconnect the host- " + hostConfig.hostIP + "...");

        // The connection is set up with both the self-connection check and the pre-connect check
        // turned on. The host name is used as the password, and createObservable is called only
        // after every setter.
        task.connectionTask.buildObservable();
        task.connectionTask.setCheckSelfConnection(true);
        task.connectionTask.setPort(hostConfig.hostPort);
        task.connectionTask.setIp(hostConfig.hostIP);
        task.connectionTask.setPassword(hostConfig.hostName);
        task.connectionTask.setCheckBeforeConnect(true);

        return task.connectionTask.createObservable();
    }

    private static final Observable recoverWhenIpChanged(boolean isMySelf, HostConfig hostConfig, boolean isIPChanged, HostConfig hostDto, HostNetworkRecover task, Boolean it) {

        // The config is saved only when all three hold: this device is the host, hosting is
        // enabled and the IP changed. Otherwise the stream emits true and nothing is written.
        if (!isMySelf || !hostConfig.isHostEnabled() || !isIPChanged) {
            return Observable.just(true);
        }
        AppLog.logVerbose("NetworkRecover DebugRecover Host service is back online after network status changes and IP Changed ALSO....new IP: " + hostDto.hostIP);
        // Returns the save stream in place of true, so the caller sees whatever saveHost emits.
        return task.hostInfoStore.saveHost(hostDto);
    }

}
