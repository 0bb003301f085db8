/*
 * Builds CashDrawerOpenCheck tasks from a job executor, a scheduler provider and a cash drawer
 * repository.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger-style factory for CashDrawerOpenCheck; get() builds it from the providers given to the
 * constructor.
 */
public final class CashDrawerOpenCheckFactory
  implements Factory<CashDrawerOpenCheck>
{
  /**
   * Providers are read only in get(), so each call uses whatever instance each provider returns at
   * that moment.
   */
  private Provider<JobExecutor> jobExecutor;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<CashDrawerRepository> cashDrawerRepo;
  
  public CashDrawerOpenCheckFactory(Provider<JobExecutor> jobExecutor, Provider<SchedulerProvider> schedulerProvider, Provider<CashDrawerRepository> cashDrawerRepo)
  {
    this.jobExecutor = jobExecutor;
    this.schedulerProvider = schedulerProvider;
    this.cashDrawerRepo = cashDrawerRepo;
  }
  
  public CashDrawerOpenCheck get()
  {
    // Arguments follow the task constructor order: job executor, scheduler provider, repository.
    // Each call creates a new task.
    return newInstance(jobExecutor.get(), schedulerProvider.get(), cashDrawerRepo.get());
  }
  
  /**
   * Lets callers pass ready instances and bypass the providers. Same-package access is what
   * reaches the protected constructor.
   */
  public static CashDrawerOpenCheck newInstance(JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider, CashDrawerRepository paramCashDrawerRepository)
  {
    return new CashDrawerOpenCheck(paramJobExecutor, paramSchedulerProvider, paramCashDrawerRepository);
  }
}
