package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new refund task on each call, drawing each dependency fresh from its provider.
 */
public final class CashDrawerRefundFactory implements Factory<CashDrawerRefund> {
  private Provider<CashFlowTask> cashDrawerProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  public CashDrawerRefundFactory(Provider<CashFlowTask> cashDrawerProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.cashDrawerProvider = cashDrawerProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CashDrawerRefund get() {
    return createRefund();
  }

  /**
   * Every call yields its own task, so the order set on one refund task never leaks into another.
   */
  public CashDrawerRefund createRefund() {
    return newRefund(cashDrawerProvider.get(), executorProvider.get(), schedulerProvider.get());
  }

  /**
   * Static entry point for callers that already hold the dependencies.
   */
  public static CashDrawerRefund newRefund(CashFlowTask cashDrawer, JobExecutor executor, SchedulerProvider scheduler) {
    return new CashDrawerRefund(cashDrawer, executor, scheduler);
  }
}
