/*
 * Stops the host side and then closes this device's connection to it, emitting a Boolean result
 * and at most one item. If hostStopNeeded is set, the settings repository is first asked to change
 * the enabled state using forceStop, and results are observed on the io scheduler. Otherwise that
 * step is treated as success. A true result resets the shared SlaveConnectionTask, switches it to
 * its disconnect path and returns its stream. A false result emits false. Because it changes that
 * task's fields, it shares state with any other user of the same SlaveConnectionTask instance.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class StopHostTask extends BaseTask<Boolean> {

  private final SlaveSettingsRepository hostServiceHandler;
  private final SlaveConnectionTask tcpConnectionTask;
  private boolean forceStop;
  private boolean hostStopNeeded;

  public StopHostTask(SlaveSettingsRepository hostServiceHandler,
      SlaveConnectionTask tcpConnectionTask, JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.hostServiceHandler = hostServiceHandler;
    this.tcpConnectionTask = tcpConnectionTask;
    hostStopNeeded = true;
  }

  public final void setForceStop(boolean forceStop) {
    this.forceStop = forceStop;
  }

  public final void setHostStopNeeded(boolean hostStopNeeded) {
    this.hostStopNeeded = hostStopNeeded;
  }

  @Override
  protected Observable<Boolean> createObservable() {
    return buildObservable();
  }

  public final Observable<Boolean> buildObservable() {
    Observable observable;
    // forceStop and hostStopNeeded are read here, when buildObservable is called, not when the
    // stream is subscribed.
    if (hostStopNeeded) {
      observable = hostServiceHandler.setEnabledState(forceStop)
          .observeOn(Schedulers.io());
    } else {
      observable = Observable.just(true);
    }

    final StopHostTask self = this;
    Observable observable2 = observable.flatMap((Func1<Boolean, Observable<Boolean>>) it -> {
      Observable observable3;
      if (it) {
        // The order matters: the reset sets checkSelfConnection back to true, so calling it after
        // the setter would give the connect path with ip "" and port 0, which emits false.
        self.tcpConnectionTask.buildObservable();
        self.tcpConnectionTask.setCheckSelfConnection(false);
        observable3 = self.tcpConnectionTask.createObservable();
      } else {
        AppLog.logInfo("StopHostTask Failed.");
        observable3 = Observable.just(false);
      }
      return observable3;
    })
        .take(1);
    return observable2;
  }
}
