/*
 * Dagger factory that creates a new PrintTabReceiptTask on each get call. It pulls each dependency
 * from its provider, constructs the task with seven of them through newInstance, and then injects
 * the Application as a member. Since the Application arrives only after construction, it is null
 * inside the constructor and has to be set before a print runs.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrintTabReceiptTaskFactory implements Factory<PrintTabReceiptTask> {
  private Provider<JobExecutor> baseProvider;

  private Provider<SchedulerProvider> domainProvider;

  private Provider<PrintingService> printerProvider;

  private Provider<PrinterDataStore> printerSourceProvider;

  private Provider<OrderBillInteractor> dataSourceProvider;

  private Provider<StatsTracking> logProvider;

  private Provider<PrintLogSaveInteractor> chargeProvider;

  /**
   * This is not a constructor argument; its value is set on the task by the members injector after
   * construction.
   */
  private Provider<Application> applicationProvider;

  public PrintTabReceiptTaskFactory(Provider<JobExecutor> baseProvider, Provider<SchedulerProvider> domainProvider, Provider<PrintingService> printerProvider, Provider<PrinterDataStore> printerSourceProvider, Provider<OrderBillInteractor> dataSourceProvider, Provider<StatsTracking> logProvider, Provider<PrintLogSaveInteractor> chargeProvider, Provider<Application> applicationProvider) {
    this.baseProvider = baseProvider;
    this.domainProvider = domainProvider;
    this.printerProvider = printerProvider;
    this.printerSourceProvider = printerSourceProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.logProvider = logProvider;
    this.chargeProvider = chargeProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrintTabReceiptTask get() {
    return createPrintTabReceiptTask();
  }

  /**
   * Calls the protected constructor, reachable from the same package, but injects no members, so a
   * task made only this way lacks an Application.
   */
  public static PrintTabReceiptTask newInstance(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, PrintingService printer, PrinterDataStore printerDataStore, OrderBillInteractor dataSource, StatsTracking logger, PrintLogSaveInteractor chargeUseCase) {
    return new PrintTabReceiptTask(jobExecutor, schedulerProvider, printer, printerDataStore, dataSource, logger, chargeUseCase);
  }

  /**
   * The task is constructed before the Application is injected, because injection needs the
   * instance. Every call asks each provider again, so sharing between tasks depends on how the
   * providers are bound.
   */
  public PrintTabReceiptTask createPrintTabReceiptTask() {
    PrintTabReceiptTask instance = newInstance(baseProvider.get(), domainProvider.get(), printerProvider.get(), printerSourceProvider.get(), dataSourceProvider.get(), logProvider.get(), chargeProvider.get());
    PrintTabReceiptTaskMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
