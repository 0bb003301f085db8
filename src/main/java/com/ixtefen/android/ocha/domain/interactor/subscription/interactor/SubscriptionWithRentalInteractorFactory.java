/*
 * Creates SubscriptionWithRentalInteractor instances for dagger from three providers given to the
 * constructor. Every get or createInteractor call asks each provider for a value at that moment
 * and builds a new interactor through newInstance, so no interactor is cached here. newInstance is
 * the direct path for callers that already hold the dependencies, and it reaches the protected
 * constructor through the shared package.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionWithRentalInteractorFactory implements Factory {
  private Provider<SubscriptionDataStore> dataStoreProvider;
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public SubscriptionWithRentalInteractorFactory(Provider<SubscriptionDataStore> dataStoreProvider,
                                                 Provider<JobExecutor> batchExecutorProvider,
                                                 Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Returns Object because the raw Factory type is implemented; createInteractor gives the same
   * result with its concrete type.
   */
  @Override
  public Object get() {
    return createInteractor();
  }

  public SubscriptionWithRentalInteractor createInteractor() {
    return newInstance(dataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SubscriptionWithRentalInteractor newInstance(SubscriptionDataStore dataStore,
                                                             JobExecutor batchExecutor,
                                                             SchedulerProvider postExecutionThread) {
    return new SubscriptionWithRentalInteractor(dataStore, batchExecutor, postExecutionThread);
  }
}
