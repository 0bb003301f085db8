/*
 * Builds StartCashDrawerSession tasks from five providers: event bus, cash drawer repository, shop
 * setting data store, job executor and scheduler provider.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger-style factory for StartCashDrawerSession; get() builds it from the providers given to
 * the constructor.
 */
public final class StartCashDrawerSessionFactory
  implements Factory<StartCashDrawerSession>
{
  /**
   * Providers are kept in the constructor's argument order and read only inside get().
   */
  private Provider<EventBus> communication;
  private Provider<CashDrawerRepository> cashDrawerRepo;
  private Provider<ShopSettingDataStore> settingDataStore;
  private Provider<JobExecutor> jobExecutor;
  private Provider<SchedulerProvider> schedulerProvider;
  
  public StartCashDrawerSessionFactory(Provider<EventBus> communication, Provider<CashDrawerRepository> cashDrawerRepo, Provider<ShopSettingDataStore> settingDataStore, Provider<JobExecutor> jobExecutor, Provider<SchedulerProvider> schedulerProvider)
  {
    this.communication = communication;
    this.cashDrawerRepo = cashDrawerRepo;
    this.settingDataStore = settingDataStore;
    this.jobExecutor = jobExecutor;
    this.schedulerProvider = schedulerProvider;
  }
  
  public StartCashDrawerSession get()
  {
    // Each call reads every provider once and returns a new task. The order must match the
    // StartCashDrawerSession constructor, which passes the same five values on to its base class.
    return newInstance(this.communication.get(), this.cashDrawerRepo.get(), this.settingDataStore.get(), this.jobExecutor.get(), this.schedulerProvider.get());
  }
  
  /**
   * For callers that already hold the five dependencies. Same-package access reaches the protected
   * constructor without going through any provider.
   */
  public static StartCashDrawerSession newInstance(EventBus paramEventBus, CashDrawerRepository paramCashDrawerRepository, ShopSettingDataStore paramShopSettingDataStore, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    return new StartCashDrawerSession(paramEventBus, paramCashDrawerRepository, paramShopSettingDataStore, paramJobExecutor, paramSchedulerProvider);
  }
}
