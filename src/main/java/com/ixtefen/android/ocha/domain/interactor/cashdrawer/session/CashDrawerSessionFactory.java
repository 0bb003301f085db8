/*
 * Dagger factory that builds ServerSessionSyncTask from five providers. It offers a static
 * create() that wraps the providers and a newInstance() for direct construction.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CashDrawerSessionFactory
  implements Factory<ServerSessionSyncTask>
{
  /**
   * Going by the constructor, salesRepo holds the ShopSettingDataStore provider, settingsRepo the
   * JobExecutor provider and eventBus the SchedulerProvider provider. Follow the types, not the
   * names, when changing argument order.
   */
  private final Provider<EventBus> communication;
  private final Provider<CashDrawerRepository> cashDrawerRepo;
  private final Provider<ShopSettingDataStore> salesRepo;
  private final Provider<JobExecutor> settingsRepo;
  private final Provider<SchedulerProvider> eventBus;
  
  public CashDrawerSessionFactory(Provider<EventBus> paramProvider, Provider<CashDrawerRepository> paramProvider1, Provider<ShopSettingDataStore> paramProvider2, Provider<JobExecutor> paramProvider3, Provider<SchedulerProvider> paramProvider4)
  {
    this.communication = paramProvider;
    this.cashDrawerRepo = paramProvider1;
    this.salesRepo = paramProvider2;
    this.settingsRepo = paramProvider3;
    this.eventBus = paramProvider4;
  }
  
  /**
   * Reads each provider once per call, in constructor order, and returns a new
   * ServerSessionSyncTask.
   */
  public ServerSessionSyncTask get()
  {
    return newInstance(this.communication.get(), this.cashDrawerRepo.get(), this.salesRepo.get(), this.settingsRepo.get(), this.eventBus.get());
  }
  
  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public static CashDrawerSessionFactory create(Provider<EventBus> paramProvider, Provider<CashDrawerRepository> paramProvider1, Provider<ShopSettingDataStore> paramProvider2, Provider<JobExecutor> paramProvider3, Provider<SchedulerProvider> paramProvider4)
  {
    return new CashDrawerSessionFactory(paramProvider, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
  
  /**
   * Argument order must match the ServerSessionSyncTask constructor: event bus, repository, shop
   * setting store, job executor, scheduler provider.
   */
  public static ServerSessionSyncTask newInstance(EventBus paramEventBus, CashDrawerRepository paramCashDrawerRepository, ShopSettingDataStore paramShopSettingDataStore, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    return new ServerSessionSyncTask(paramEventBus, paramCashDrawerRepository, paramShopSettingDataStore, paramJobExecutor, paramSchedulerProvider);
  }
}
