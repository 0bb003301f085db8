/*
 * Dagger factory that builds CashDrawerFlowUpload from four providers. get() reads each provider
 * once per call and hands the values to newInstance, which calls the protected constructor, so
 * every get() returns a new task.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CashDrawerFlowUploadFactory
  implements Factory<CashDrawerFlowUpload>
{
  /**
   * Providers are stored in the constructor's argument order and read only inside get().
   */
  private final Provider<CashDrawerRepository> cashDrawerRepo;
  private final Provider<EventBus> communication;
  private final Provider<UiExecutor> uiExecutor;
  private final Provider<SchedulerProvider> schedulerProvider;
  
  public CashDrawerFlowUploadFactory(Provider<CashDrawerRepository> paramProvider, Provider<EventBus> paramProvider1, Provider<UiExecutor> paramProvider2, Provider<SchedulerProvider> paramProvider3)
  {
    cashDrawerRepo = paramProvider;
    communication = paramProvider1;
    uiExecutor = paramProvider2;
    schedulerProvider = paramProvider3;
  }
  
  /**
   * The provider order must match the task constructor: repository, event bus, UI executor,
   * scheduler provider.
   */
  public CashDrawerFlowUpload get()
  {
    return newInstance(cashDrawerRepo.get(), communication.get(), uiExecutor.get(), schedulerProvider.get());
  }
  
  /**
   * Only wraps the providers; none of them is read until get() is called.
   */
  public static CashDrawerFlowUploadFactory create(Provider<CashDrawerRepository> paramProvider, Provider<EventBus> paramProvider1, Provider<UiExecutor> paramProvider2, Provider<SchedulerProvider> paramProvider3)
  {
    return new CashDrawerFlowUploadFactory(paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  /**
   * Construction path that skips the providers. Because it sits in the same package, it can reach
   * the protected constructor.
   */
  public static CashDrawerFlowUpload newInstance(CashDrawerRepository paramCashDrawerRepository, EventBus paramEventBus, UiExecutor paramUiExecutor, SchedulerProvider paramSchedulerProvider)
  {
    return new CashDrawerFlowUpload(paramCashDrawerRepository, paramEventBus, paramUiExecutor, paramSchedulerProvider);
  }
}
