/*
 * Creates a new CashDrawerPayInOut on each call, taking the flow task, printing service, printer
 * data store, executor and scheduler from their Providers at that moment.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashDrawerPayInOutFactory implements Factory<CashDrawerPayInOut> {
  /**
   * Provides the CashFlowTask that the built task hands its single flow to.
   */
  private Provider<CashFlowTask> cashDrawerProvider;

  private Provider<PrintingService> printerProvider;

  private Provider<PrinterDataStore> printDataStoreProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the five Providers without calling them, so no dependency is resolved until get() or
   * createPayInOut() is called.
   */
  public CashDrawerPayInOutFactory(Provider<CashFlowTask> cashDrawerProvider, Provider<PrintingService> printerProvider, Provider<PrinterDataStore> printDataStoreProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.cashDrawerProvider = cashDrawerProvider;
    this.printerProvider = printerProvider;
    this.printDataStoreProvider = printDataStoreProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CashDrawerPayInOut get() {
    // Each call returns a new task, so amount, note and direction set on one instance never leak
    // into another.
    return createPayInOut();
  }

  public CashDrawerPayInOut createPayInOut() {
    // Providers are called in constructor argument order: flow task, printing service, data store,
    // executor, then scheduler.
    return newPayInOut(cashDrawerProvider.get(), printerProvider.get(), printDataStoreProvider.get(), executorProvider.get(), schedulerProvider.get());
  }

  /**
   * Builds a task directly from dependencies the caller already holds, without using Providers.
   */
  public static CashDrawerPayInOut newPayInOut(CashFlowTask cashDrawer, PrintingService printer, PrinterDataStore printDataProvider, JobExecutor executor, SchedulerProvider scheduler) {
    return new CashDrawerPayInOut(cashDrawer, printer, printDataProvider, executor, scheduler);
  }
}
