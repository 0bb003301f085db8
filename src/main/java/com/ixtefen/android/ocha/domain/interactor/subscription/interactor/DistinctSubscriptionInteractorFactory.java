/*
 * Creates DistinctSubscriptionInteractor instances for dagger from three providers. Every call to
 * get or createInteractor builds a new interactor. Because the deduplication memory lives in the
 * interactor, each new one starts fresh and lets its first subscription value through. newInstance
 * builds one directly from given dependencies and can use the protected constructor because it
 * shares the package.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistinctSubscriptionInteractorFactory implements Factory {
  private Provider<SubscriptionDataStore> dataStoreProvider;
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public DistinctSubscriptionInteractorFactory(Provider<SubscriptionDataStore> dataStoreProvider,
                                               Provider<JobExecutor> batchExecutorProvider,
                                               Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    return createInteractor();
  }

  public DistinctSubscriptionInteractor createInteractor() {
    // Each provider is asked for its value at call time, in the order the constructor expects:
    // data store, executor, scheduler provider.
    return newInstance(dataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static DistinctSubscriptionInteractor newInstance(SubscriptionDataStore dataStore,
                                                           JobExecutor batchExecutor,
                                                           SchedulerProvider postExecutionThread) {
    return new DistinctSubscriptionInteractor(dataStore, batchExecutor, postExecutionThread);
  }
}
