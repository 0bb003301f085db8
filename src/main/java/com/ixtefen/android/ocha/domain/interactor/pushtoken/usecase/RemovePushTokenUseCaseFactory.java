/*
 * Dagger factory that builds a new RemovePushTokenUseCase on each get call, taking the job
 * executor, scheduler provider and token store from their providers at that moment. createUseCase
 * routes through the static newInstance, which takes the three dependencies directly.
 */
package com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemovePushTokenUseCaseFactory implements Factory<RemovePushTokenUseCase> {

  private Provider<JobExecutor> domainExecutorProvider;

  private Provider<SchedulerProvider> postExecutionProvider;

  private Provider<PushTokenStore> tokenStoreProvider;

  public RemovePushTokenUseCaseFactory(Provider<JobExecutor> domainExecutorProvider,
      Provider<SchedulerProvider> postExecutionProvider,
      Provider<PushTokenStore> tokenStoreProvider) {
    this.domainExecutorProvider = domainExecutorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public RemovePushTokenUseCase get() {
    return createUseCase();
  }

  /**
   * Each call asks every provider again, so calls share no use case instance unless a provider
   * itself returns a shared object.
   */
  public RemovePushTokenUseCase createUseCase() {
    return newInstance(domainExecutorProvider.get(), postExecutionProvider.get(),
        tokenStoreProvider.get());
  }

  /**
   * Constructs the use case from code in this package, which can reach its protected constructor.
   */
  public static RemovePushTokenUseCase newInstance(JobExecutor domainExecutor,
      SchedulerProvider postExecutionThread, PushTokenStore pushTokenStore) {
    return new RemovePushTokenUseCase(domainExecutor, postExecutionThread, pushTokenStore);
  }
}
