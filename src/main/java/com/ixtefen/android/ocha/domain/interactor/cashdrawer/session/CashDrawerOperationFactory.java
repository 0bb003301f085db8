/*
 * Dagger factory whose product is a CashFlowTask, not a type named after the factory. get() reads
 * five providers and passes their values to the CashFlowTask constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CashDrawerOperationFactory
  implements Factory<CashFlowTask>
{
  /**
   * Providers are held in the order get() reads them, which is also the CashFlowTask constructor
   * order.
   */
  private Provider<EventBus> communication;
  private Provider<CashDrawerRepository> cashDrawerRepo;
  private Provider<ShopSettingDataStore> settingDataStore;
  private Provider<JobExecutor> jobExecutor;
  private Provider<SchedulerProvider> schedulerProvider;
  
  public CashDrawerOperationFactory(Provider<EventBus> communication, Provider<CashDrawerRepository> cashDrawerRepo, Provider<ShopSettingDataStore> settingDataStore, Provider<JobExecutor> jobExecutor, Provider<SchedulerProvider> schedulerProvider)
  {
    this.communication = communication;
    this.cashDrawerRepo = cashDrawerRepo;
    this.settingDataStore = settingDataStore;
    this.jobExecutor = jobExecutor;
    this.schedulerProvider = schedulerProvider;
  }
  
  /**
   * Each call reads every provider once and returns a new CashFlowTask, with the event bus first
   * and the scheduler provider last.
   */
  public CashFlowTask get()
  {
    return newInstance(communication.get(), cashDrawerRepo.get(), settingDataStore.get(), jobExecutor.get(), schedulerProvider.get());
  }
  
  /**
   * For callers that already hold the five dependencies. Arguments go straight to the CashFlowTask
   * constructor, so their order must stay: event bus, repository, shop setting store, job
   * executor, scheduler provider.
   */
  public static CashFlowTask newInstance(EventBus paramEventBus, CashDrawerRepository paramCashDrawerRepository, ShopSettingDataStore paramShopSettingDataStore, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    return new CashFlowTask(paramEventBus, paramCashDrawerRepository, paramShopSettingDataStore, paramJobExecutor, paramSchedulerProvider);
  }
}
