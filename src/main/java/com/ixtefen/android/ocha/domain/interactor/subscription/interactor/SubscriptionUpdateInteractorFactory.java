/*
 * Creates SubscriptionUpdateInteractor instances for dagger from providers of the data store,
 * login cache, executor and scheduler provider. Each get or createInteractor call pulls a value
 * from every provider and builds a new interactor through newInstance. newInstance can also be
 * used directly, and it reaches the protected constructor through the shared package.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionUpdateInteractorFactory implements Factory {
  private Provider<SubscriptionDataStore> dataStoreProvider;
  private Provider<LoginCache> sessionStorageProvider;
  private Provider<JobExecutor> batchExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;

  @Override
  public Object get() {
    return createInteractor();
  }

  public SubscriptionUpdateInteractor createInteractor() {
    // The argument order must match newInstance: the login cache goes second, after the data
    // store.
    return newInstance(dataStoreProvider.get(), sessionStorageProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SubscriptionUpdateInteractor newInstance(SubscriptionDataStore dataStore,
                                                         LoginCache sessionStorage,
                                                         JobExecutor batchExecutor,
                                                         SchedulerProvider postExecutionThread) {
    return new SubscriptionUpdateInteractor(dataStore, sessionStorage, batchExecutor, postExecutionThread);
  }
}
