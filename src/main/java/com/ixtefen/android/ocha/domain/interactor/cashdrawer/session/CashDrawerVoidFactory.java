/*
 * Creates a new CashDrawerVoid on each call, taking the flow task, executor and scheduler from
 * their Providers at that moment.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashDrawerVoidFactory implements Factory<CashDrawerVoid> {
  private Provider<CashFlowTask> cashDrawerProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the three Providers without calling them; nothing is resolved until get() or
   * createVoid() is called.
   */
  public CashDrawerVoidFactory(Provider<CashFlowTask> cashDrawerProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.cashDrawerProvider = cashDrawerProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CashDrawerVoid get() {
    // Each call returns a fresh task, so orders set on different instances stay separate.
    return createVoid();
  }

  public CashDrawerVoid createVoid() {
    return newVoid(cashDrawerProvider.get(), executorProvider.get(), schedulerProvider.get());
  }

  /**
   * Builds a task from dependencies the caller already holds, bypassing the Providers.
   */
  public static CashDrawerVoid newVoid(CashFlowTask cashDrawer, JobExecutor executor, SchedulerProvider scheduler) {
    return new CashDrawerVoid(cashDrawer, executor, scheduler);
  }
}
