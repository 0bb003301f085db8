/*
 * Dagger-style factory that builds EndCashDrawerSession from five injected providers. Calling
 * get() pulls a fresh value from each provider and passes them to newInstance in the constructor's
 * order: event bus, cash drawer repository, shop setting store, job executor, scheduler provider.
 * newInstance lets the instance be built directly, without providers. The field names do not all
 * match their types, so follow the generic type of each Provider when rewiring.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Keeps no instance, so each get() call returns a new interactor. Any scoping has to come from
 * outside this class.
 */
public final class EndCashDrawerSessionFactory implements Factory<EndCashDrawerSession> {
  private final Provider<EventBus> communicationProvider;

  private final Provider<CashDrawerRepository> cashSessionRepositoryProvider;

  /**
   * Despite its name, this provider supplies the ShopSettingDataStore that the interactor reads
   * shop settings from.
   */
  private final Provider<ShopSettingDataStore> cashDrawerSessionRepositoryProvider;

  private final Provider<JobExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  public EndCashDrawerSessionFactory(
      Provider<EventBus> communicationProvider,
      Provider<CashDrawerRepository> cashSessionRepositoryProvider,
      Provider<ShopSettingDataStore> cashDrawerSessionRepositoryProvider,
      Provider<JobExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {  
    this.communicationProvider = communicationProvider;
    this.cashSessionRepositoryProvider = cashSessionRepositoryProvider;
    this.cashDrawerSessionRepositoryProvider = cashDrawerSessionRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Every provider's get() is called on each request, in the same order as the constructor
   * parameters.
   */
  @Override
  public EndCashDrawerSession get() {
    return newInstance(communicationProvider.get(), cashSessionRepositoryProvider.get(), cashDrawerSessionRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * The arguments must stay in this order because the interactor's constructor is protected and
   * takes them by position.
   */
  public static EndCashDrawerSession newInstance(EventBus communicationService, CashDrawerRepository cashSessionRepository, ShopSettingDataStore shopSettingDataStore, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
    return new EndCashDrawerSession(communicationService, cashSessionRepository, shopSettingDataStore, threadExecutor, postExecutionThread);
  }
}
