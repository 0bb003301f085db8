/*
 * Exposes the SlaveRepository's sync summary as a BaseTask that emits a HostListResponse. The
 * executor and scheduler provider are only handed to the BaseTask constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class HostInfoUseCase extends BaseTask<HostListResponse> {
   private final SlaveRepository tcpClientProxyService;


   public HostInfoUseCase(SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super((Executor)batchExecutor, postExecutionThread);
      this.tcpClientProxyService = tcpClientProxyService;
   }

   @Override
   protected Observable<HostListResponse> createObservable() {
      // Despite the use case's name, the result comes from fetchSyncSummary; no mapping is
      // applied, so its values and errors reach the caller as the repository emits them.
      return this.tcpClientProxyService.fetchSyncSummary();
   }
}
