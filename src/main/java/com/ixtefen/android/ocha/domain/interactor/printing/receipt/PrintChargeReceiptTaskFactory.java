/*
 * Dagger factory that builds a PrintChargeReceiptTask on each get call. It fetches each dependency
 * from its provider, passes seven of them to the constructor through newInstance, and then injects
 * the Application into the new task as a member. Because the Application is set only after
 * construction, it is null inside the constructor and has to be in place before the task prints.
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

public final class PrintChargeReceiptTaskFactory implements Factory<PrintChargeReceiptTask> {
  private Provider<JobExecutor> baseProvider;

  private Provider<SchedulerProvider> domainProvider;

  private Provider<PrintingService> printerProvider;

  private Provider<PrinterDataStore> printerSourceProvider;

  private Provider<OrderBillInteractor> dataSourceProvider;

  private Provider<StatsTracking> logProvider;

  private Provider<PrintLogSaveInteractor> chargeProvider;

  /**
   * This is not a constructor argument; its value goes in through the members injector after the
   * task is built.
   */
  private Provider<Application> applicationProvider;

  public PrintChargeReceiptTaskFactory(Provider<JobExecutor> baseProvider,
      Provider<SchedulerProvider> domainProvider, Provider<PrintingService> printerProvider,
      Provider<PrinterDataStore> printerSourceProvider, Provider<OrderBillInteractor> dataSourceProvider,
      Provider<StatsTracking> logProvider, Provider<PrintLogSaveInteractor> chargeProvider,
      Provider<Application> applicationProvider) {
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
  public PrintChargeReceiptTask get() {
    return createPrintChargeReceiptTask();
  }

  /**
   * Calls the protected constructor, which is reachable because the factory shares the task's
   * package. It does no member injection, so a task made only this way has no Application.
   */
  public static PrintChargeReceiptTask newInstance(JobExecutor jobExecutor, SchedulerProvider schedulerProvider,
      PrintingService printer, PrinterDataStore printerDataStore, OrderBillInteractor dataSource, StatsTracking logger,
      PrintLogSaveInteractor chargeUseCase) {
    return new PrintChargeReceiptTask(jobExecutor, schedulerProvider, printer, printerDataStore, dataSource, logger, chargeUseCase);
  }

  /**
   * Construction comes first and Application injection second, since injection needs an existing
   * instance. Each call asks every provider again, so whether dependencies are shared between
   * tasks depends on how each provider is bound.
   */
  public PrintChargeReceiptTask createPrintChargeReceiptTask() {
    PrintChargeReceiptTask instance =
        newInstance(
            baseProvider.get(),
            domainProvider.get(),
            printerProvider.get(),
            printerSourceProvider.get(),
            dataSourceProvider.get(),
            logProvider.get(),
            chargeProvider.get());
    PrintChargeReceiptTaskMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
