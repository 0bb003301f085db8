/*
 * Builds PrintOrderReceiptInteractor instances for Dagger. createInstance gets a value from each
 * of six providers and constructs the interactor through newInstance. It then passes the
 * interactor, with the provided Application, to PrintReceiptTaskMembersInjector.injectApplication,
 * so the Application reaches the task after construction rather than through its constructor.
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

/* A class factory to create the PrintOrderReceiptInteractor instances. */
public final class PrintOrderReceiptInteractorFactory implements Factory<PrintOrderReceiptInteractor> {
  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<PrintingService> printerServiceProvider;

  private Provider<PrinterDataStore> printerDataStoreProvider;

  private Provider<ReceiptInteractor> receiptInteractorProvider;

  private Provider<StatsTracking> statsTrackingProvider;

  /**
   * Not a constructor argument of the interactor; it is used only in the injection step after
   * construction.
   */
  private Provider<Application> applicationProvider;

  public PrintOrderReceiptInteractorFactory(Provider<JobExecutor> jobExecutorProvider,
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
  public PrintOrderReceiptInteractor get() {
    return createInstance();
  }

  public PrintOrderReceiptInteractor createInstance() {
    // Every provider is queried on each call, so each interactor is a new object with its own
    // request and count state.
    PrintOrderReceiptInteractor baseTaskInstance = newInstance(
        jobExecutorProvider.get(),
        schedulerProviderProvider.get(),
        printerServiceProvider.get(),
        printerDataStoreProvider.get(),
        receiptInteractorProvider.get(),
        statsTrackingProvider.get());
    // This step has to follow construction; an interactor made by calling newInstance directly
    // skips it and gets no Application from here.
    PrintReceiptTaskMembersInjector.injectApplication(baseTaskInstance, applicationProvider.get());
    return baseTaskInstance;
  }

  public static PrintOrderReceiptInteractor newInstance(
      JobExecutor executor,
      SchedulerProvider schedulerProvider,
      PrintingService printerService,
      PrinterDataStore printerDataStore,
      ReceiptInteractor receiptInteractor,
      StatsTracking statsTracking) {
    // Same package as the interactor, so the protected constructor is reachable; the
    // ReceiptInteractor passed in is the builder the interactor configures on each print.
    return new PrintOrderReceiptInteractor(executor, schedulerProvider, printerService, printerDataStore, receiptInteractor, statsTracking);
  }
}
