/*
 * Dagger factory that builds CashSessionSync from three providers. It offers create() to wrap the
 * providers and newInstance() for direct construction.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CashSessionSyncFactory
  implements Factory<CashSessionSync>
{
  /**
   * Held in the order the constructor receives them; none is read before get().
   */
  private final Provider<CashDrawerRepository> cashDrawerRepo;
  private final Provider<JobExecutor> jobExecutor;
  private final Provider<SchedulerProvider> schedulerProvider;
  
  public CashSessionSyncFactory(Provider<CashDrawerRepository> paramProvider, Provider<JobExecutor> paramProvider1, Provider<SchedulerProvider> paramProvider2)
  {
    cashDrawerRepo = paramProvider;
    jobExecutor = paramProvider1;
    schedulerProvider = paramProvider2;
  }
  
  public CashSessionSync get()
  {
    // The repository comes first here, unlike the other session task factories, because
    // CashSessionSync's constructor takes it first. Each call returns a new task.
    return newInstance(cashDrawerRepo.get(), jobExecutor.get(), schedulerProvider.get());
  }
  
  public static CashSessionSyncFactory create(Provider<CashDrawerRepository> paramProvider, Provider<JobExecutor> paramProvider1, Provider<SchedulerProvider> paramProvider2)
  {
    return new CashSessionSyncFactory(paramProvider, paramProvider1, paramProvider2);
  }
  
  /**
   * Bypasses the providers; same-package access reaches the protected constructor.
   */
  public static CashSessionSync newInstance(CashDrawerRepository paramCashDrawerRepository, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    return new CashSessionSync(paramCashDrawerRepository, paramJobExecutor, paramSchedulerProvider);
  }
}
