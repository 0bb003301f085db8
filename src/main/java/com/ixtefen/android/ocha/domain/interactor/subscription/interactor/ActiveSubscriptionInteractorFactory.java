/*
 * Builds ActiveSubscriptionInteractor instances for dagger from four injected providers. get and
 * createInteractor both pull one value from every provider on each call and pass them to
 * newInstance, so each call yields a new interactor. newInstance builds one from dependencies
 * already at hand, and because it shares the package it can reach the protected constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveSubscriptionInteractorFactory implements Factory {
  private Provider<SubscriptionDataStore> dataStoreProvider;
  private Provider<LoginCache> sessionStorageProvider;
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public ActiveSubscriptionInteractorFactory(Provider<SubscriptionDataStore> dataStoreProvider,
                                             Provider<LoginCache> sessionStorageProvider,
                                             Provider<JobExecutor> batchExecutorProvider,
                                             Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Returns Object because Factory is implemented as a raw type; createInteractor gives the same
   * result with its concrete type.
   */
  @Override
  public Object get() {
    return createInteractor();
  }

  public ActiveSubscriptionInteractor createInteractor() {
    // Providers are queried on each call, not at construction. The argument order must match
    // newInstance and the constructor, with the login cache second.
    return newInstance(dataStoreProvider.get(), sessionStorageProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static ActiveSubscriptionInteractor newInstance(SubscriptionDataStore dataStore,
                                                         LoginCache sessionStorage,
                                                         JobExecutor batchExecutor,
                                                         SchedulerProvider postExecutionThread) {
    return new ActiveSubscriptionInteractor(dataStore, sessionStorage, batchExecutor, postExecutionThread);
  }
}
