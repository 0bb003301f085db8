/*
 * Dagger-style factory for GetCashDrawerAmount. It holds providers for the job executor, the
 * scheduler provider and the cash drawer repository. Calling get() resolves each provider and
 * passes the values on through newInstance, which can also be called directly with ready-made
 * dependencies.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Caches nothing, so every get() builds a separate GetCashDrawerAmount with its own session id and
 * flag state.
 */
public final class GetCashDrawerAmountFactory implements Factory<GetCashDrawerAmount> {
  private final Provider<JobExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private final Provider<CashDrawerRepository> cashSessionRepositoryProvider;

  public GetCashDrawerAmountFactory(
      Provider<JobExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider,
      Provider<CashDrawerRepository> cashSessionRepositoryProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cashSessionRepositoryProvider = cashSessionRepositoryProvider;
  }

  /**
   * Each call asks all three providers for a value, in constructor order: executor, scheduler,
   * repository.
   */
  @Override
  public GetCashDrawerAmount get() {
    return newInstance(threadExecutorProvider.get(), postExecutionThreadProvider.get(), cashSessionRepositoryProvider.get());
  }

  /**
   * Note that the argument order differs from the other factories here: this constructor takes the
   * executor and scheduler before the repository.
   */
  public static GetCashDrawerAmount newInstance(JobExecutor threadExecutor, SchedulerProvider postExecutionThread, CashDrawerRepository cashSessionRepository) {
    return new GetCashDrawerAmount(threadExecutor, postExecutionThread, cashSessionRepository);
  }
}
