/*
 * Builds one HostConfig from the values the SlaveRepository holds at that moment and emits it once
 * through BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class ShopHostInfoUseCase extends BaseTask<HostConfig> {
   private final SlaveRepository tcpClientProxyService;


   public ShopHostInfoUseCase(SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
      super((Executor)batchExecutor, postExecutionThread);
      this.tcpClientProxyService = tcpClientProxyService;
   }

   @Override
   protected Observable<HostConfig> createObservable() {
      // The repository is read when createObservable runs, not when the stream is subscribed,
      // because Observable.just takes a finished value; a later change needs a new call. The third
      // argument is the constant 1, and the slave flag becomes 1 for a slave device or 0
      // otherwise.
      Observable<HostConfig> result = Observable.just(new HostConfig(this.tcpClientProxyService.getSessionToken(), this.tcpClientProxyService.getStoreId(), 1, this.tcpClientProxyService.isSlaveDevice()?1:0, this.tcpClientProxyService.getHostName()));
      return result;
   }
}
