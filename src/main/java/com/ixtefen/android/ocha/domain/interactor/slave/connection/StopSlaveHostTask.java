/*
 * Stops the host through StopHostTask and, on success, can overwrite the stored host information
 * with a blank HostConfig. createObservable pushes forceStop and hostStopNeeded into StopHostTask
 * and builds its stream. Those values are read at that moment. clearHostInfoOnSuccess is copied
 * into a local at the same time. buildObservable here only restores the three settings to their
 * defaults: clear info, no force, stop host.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public final class StopSlaveHostTask extends BaseTask<Boolean> {

  private final HostInfoDataStore hostInfoDataStore;
  private final StopHostTask stopHostTask;
  private boolean clearHostInfoOnSuccess;
  private boolean forceStop;
  private boolean hostStopNeeded;

  public StopSlaveHostTask(HostInfoDataStore hostInfoDataStore, StopHostTask stopHostTask,
      JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.hostInfoDataStore = hostInfoDataStore;
    this.stopHostTask = stopHostTask;
    clearHostInfoOnSuccess = true;
    hostStopNeeded = true;
  }

  public final void setClearHostInfoOnSuccess(boolean clearHostInfoOnSuccess) {
    this.clearHostInfoOnSuccess = clearHostInfoOnSuccess;
  }

  public final void setForceStop(boolean forceStop) {
    this.forceStop = forceStop;
  }

  public final void setHostStopNeeded(boolean hostStopNeeded) {
    this.hostStopNeeded = hostStopNeeded;
  }

  /**
   * Resets inputs rather than building a stream; call it before the setters, or their values are
   * overwritten.
   */
  public final void buildObservable() {
    clearHostInfoOnSuccess = true;
    forceStop = false;
    hostStopNeeded = true;
  }

  @Override
  public Observable<Boolean> createObservable() {
    final boolean clearHostInfo = this.clearHostInfoOnSuccess;
    // These setters must run before stopHostTask.buildObservable, which reads both fields as soon
    // as it is called.
    this.stopHostTask.setForceStop(forceStop);
    this.stopHostTask.setHostStopNeeded(hostStopNeeded);
    final StopSlaveHostTask self = this;
    Observable observable = stopHostTask.buildObservable()
        .concatMap((Func1<Boolean, Observable<Boolean>>) re -> {
          // With re false the result passes through and the stored host is kept; with re true and
          // clearing on, the item emitted is whatever saveHost emits instead of the true.
          if (clearHostInfo && re) {
            return self.hostInfoDataStore.saveHost(new HostConfig("", 0, 0, 0));
          } else {
            return Observable.just(re);
          }
        });
    return observable;
  }
}
