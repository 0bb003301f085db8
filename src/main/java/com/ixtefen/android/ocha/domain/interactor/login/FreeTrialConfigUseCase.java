/*
 * Fetches the client configuration from the remote service and hands each reply to a config
 * listener before passing it downstream. The listener is called inside map, so it runs on the
 * thread the request emits on and only for successful replies. Errors skip the listener and go
 * straight to the subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public final class FreeTrialConfigUseCase
  extends BaseTask<ClientConfigResponse>
{
  private final ConfigListener freeTrialConfigDataStore;
  private final ClientConfigService freeTrialConfigRequest;
  
  public FreeTrialConfigUseCase(ClientConfigService freeTrialConfigRequest, ConfigListener freeTrialConfigDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(batchExecutor, postExecutionThread);
    this.freeTrialConfigRequest = freeTrialConfigRequest;
    this.freeTrialConfigDataStore = freeTrialConfigDataStore;
  }
  
  @Override
  protected Observable<ClientConfigResponse> createObservable()
  {
    Observable<ClientConfigResponse> observable = freeTrialConfigRequest.getClientConfig();
    // The reply itself is returned, so subscribers get the same instance that the listener saw.
    observable = observable.map(new Func1<ClientConfigResponse, ClientConfigResponse>()
    {
      @Override
      public final ClientConfigResponse call(ClientConfigResponse reply)
      {
        freeTrialConfigDataStore.onConfigLoaded(reply);
        return reply;
      }
    });
    return observable;
  }
}
