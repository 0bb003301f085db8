/*
 * Dagger-style factory for GetCashSession. It keeps providers for the repository, the job executor
 * and the scheduler provider. Calling get() resolves all three and builds a new task through
 * newInstance, which takes the same dependencies directly.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds no instance, so every request gets a fresh GetCashSession with its own clientId and
 * loadItems state.
 */
public final class GetCashSessionFactory implements Factory<GetCashSession> {
  private final Provider<CashDrawerRepository> cashSessionRepositoryProvider;

  private final Provider<JobExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  public GetCashSessionFactory(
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
  public GetCashSession get() {
    return newInstance(cashSessionRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Here the repository comes first, matching GetCashSession's constructor and not the order used
   * by GetCashDrawerAmount.
   */
  public static GetCashSession newInstance(CashDrawerRepository cashSessionRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
    return new GetCashSession(cashSessionRepository, threadExecutor, postExecutionThread);
  }
}
