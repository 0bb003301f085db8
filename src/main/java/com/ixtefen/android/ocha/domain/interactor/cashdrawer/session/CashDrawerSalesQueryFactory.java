/*
 * Builds CashDrawerSalesQuery tasks from a job executor, a scheduler provider and a cash drawer
 * repository.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger-style factory for CashDrawerSalesQuery; get() builds it from the providers given to the
 * constructor.
 */
public final class CashDrawerSalesQueryFactory
  implements Factory<CashDrawerSalesQuery>
{
  /**
   * Providers are read only inside get(), not in the constructor, so building the factory does not
   * create any dependency.
   */
  private Provider<JobExecutor> jobExecutor;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<CashDrawerRepository> cashDrawerRepo;
  
  public CashDrawerSalesQueryFactory(Provider<JobExecutor> jobExecutor, Provider<SchedulerProvider> schedulerProvider, Provider<CashDrawerRepository> cashDrawerRepo)
  {
    this.jobExecutor = jobExecutor;
    this.schedulerProvider = schedulerProvider;
    this.cashDrawerRepo = cashDrawerRepo;
  }
  
  public CashDrawerSalesQuery get()
  {
    // Arguments follow the task constructor order: job executor, scheduler provider, repository.
    // Each call returns a new task.
    return newInstance(jobExecutor.get(), schedulerProvider.get(), cashDrawerRepo.get());
  }
  
  /**
   * Bypasses the providers for callers that already hold the instances. Same-package access
   * reaches the protected constructor.
   */
  public static CashDrawerSalesQuery newInstance(JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider, CashDrawerRepository paramCashDrawerRepository)
  {
    return new CashDrawerSalesQuery(paramJobExecutor, paramSchedulerProvider, paramCashDrawerRepository);
  }
}
