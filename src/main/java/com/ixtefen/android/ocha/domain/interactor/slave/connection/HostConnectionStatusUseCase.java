/*
 * Wraps the SlaveRepository's host connection status stream in a BaseTask. The executor and
 * scheduler provider go straight to BaseTask, which decides how the stream is run and delivered.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class HostConnectionStatusUseCase extends BaseTask<HostConnectionStatus> {
   private final SlaveRepository tcpClientProxyService;


   public HostConnectionStatusUseCase(SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super((Executor)batchExecutor, postExecutionThread);
      this.tcpClientProxyService = tcpClientProxyService;
   }

   @Override
   protected Observable<HostConnectionStatus> createObservable() {
      // Each call asks the repository afresh and returns its observable unchanged, so its values,
      // errors and completion pass straight to the subscriber.
      return this.tcpClientProxyService.getHostConnectionStatus();
   }
}
