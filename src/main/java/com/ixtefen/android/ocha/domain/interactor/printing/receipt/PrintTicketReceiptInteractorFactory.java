/*
 * Builds PrintTicketReceiptInteractor instances for Dagger. Each createInstance call asks six
 * providers for the constructor arguments and builds the task through newInstance. It then hands
 * the task and the provided Application to PrintReceiptTaskMembersInjector.injectApplication, so
 * the Application arrives only after construction.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/* A class factory to create the PrintTicketReceiptInteractor instances. */
public final class PrintTicketReceiptInteractorFactory implements Factory<PrintTicketReceiptInteractor> {
  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<PrintingService> printerServiceProvider;

  private Provider<PrinterDataStore> printerDataStoreProvider;

  private Provider<ReceiptInteractor> receiptInteractorProvider;

  private Provider<StatsTracking> statsTrackingProvider;

  /**
   * Kept apart from the constructor arguments; read only for the injection step in createInstance.
   */
  private Provider<Application> applicationProvider;

  public PrintTicketReceiptInteractorFactory(Provider<JobExecutor> jobExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<PrintingService> printerServiceProvider,
      Provider<PrinterDataStore> printerDataStoreProvider,
      Provider<ReceiptInteractor> receiptInteractorProvider,
      Provider<StatsTracking> statsTrackingProvider,
      Provider<Application> applicationProvider) {
    this.jobExecutorProvider = jobExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.printerServiceProvider = printerServiceProvider;
    this.printerDataStoreProvider = printerDataStoreProvider;
    this.receiptInteractorProvider = receiptInteractorProvider;
    this.statsTrackingProvider = statsTrackingProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PrintTicketReceiptInteractor get() {
    return createInstance();
  }

  public PrintTicketReceiptInteractor createInstance() {
    // Providers are queried on every call, so each ticket task is a new object and its ticket
    // request and count are never shared.
    PrintTicketReceiptInteractor baseTaskInstance = newInstance(
        jobExecutorProvider.get(),
        schedulerProviderProvider.get(),
        printerServiceProvider.get(),
        printerDataStoreProvider.get(),
        receiptInteractorProvider.get(),
        statsTrackingProvider.get());
    // Must run after the task exists; building through newInstance alone leaves out this step and
    // the Application it passes.
    PrintReceiptTaskMembersInjector.injectApplication(baseTaskInstance, applicationProvider.get());
    return baseTaskInstance;
  }

  public static PrintTicketReceiptInteractor newInstance(
      JobExecutor executor,
      SchedulerProvider schedulerProvider,
      PrintingService printerService,
      PrinterDataStore printerDataStore,
      ReceiptInteractor receiptInteractor,
      StatsTracking statsTracking) {
    // Same package as the interactor, so the protected constructor is reachable; the
    // ReceiptInteractor passed in is the builder each print configures with language and ticket
    // count.
    return new PrintTicketReceiptInteractor(executor, schedulerProvider, printerService, printerDataStore, receiptInteractor, statsTracking);
  }
}
