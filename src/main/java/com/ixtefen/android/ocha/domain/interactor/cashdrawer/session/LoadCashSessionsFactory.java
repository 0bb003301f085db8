/*
 * Dagger-style factory for LoadCashSessions. It keeps providers for the repository, the job
 * executor and the scheduler provider. Calling get() resolves them and builds a new task through
 * newInstance, which also accepts the dependencies directly.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Stores nothing between calls, so each get() returns an independent LoadCashSessions whose limit
 * starts at zero.
 */
public final class LoadCashSessionsFactory implements Factory<LoadCashSessions> {
  private final Provider<CashDrawerRepository> cashSessionRepositoryProvider;

  private final Provider<JobExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  public LoadCashSessionsFactory(
      Provider<CashDrawerRepository> cashSessionRepositoryProvider,
      Provider<JobExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {  
    this.cashSessionRepositoryProvider = cashSessionRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * The providers are resolved in constructor order: repository, executor, scheduler.
   */
  @Override
  public LoadCashSessions get() {
    return newInstance(cashSessionRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Needed because LoadCashSessions has a protected constructor. This static method in the same
   * package is the way to build it outside injection.
   */
  public static LoadCashSessions newInstance(CashDrawerRepository cashSessionRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
    return new LoadCashSessions(cashSessionRepository, threadExecutor, postExecutionThread);
  }
}
