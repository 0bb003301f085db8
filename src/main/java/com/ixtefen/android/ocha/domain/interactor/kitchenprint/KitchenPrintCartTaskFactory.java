/*
 * Supplies KitchenPrintCartTask instances for dependency injection: get pulls one value from each
 * of nine providers, builds the task with eight of them through newInstance, then sets the
 * application field through the members injector.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KitchenPrintCartTaskFactory implements Factory<KitchenPrintCartTask> {
  private Provider<PrintingService> printingServiceProvider;

  private Provider<StagingCart> cartProvider;

  private Provider<OrderDataStore> queueNumberRepoProvider;

  private Provider<ShopSettingDataStore> printerRepoProvider;

  private Provider<LoadCartItemKitchenPrintersTask> cartStateProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionProvider;

  private Provider<StatsTracking> trackerSourceProvider;

  /**
   * Held apart from the constructor arguments because the application is set only after the task
   * is built.
   */
  private Provider<Application> applicationProvider;

  /**
   * Only stores the providers; nothing is fetched until get is called.
   */
  public KitchenPrintCartTaskFactory(Provider<PrintingService> printingServiceProvider, Provider<StagingCart> cartProvider, Provider<OrderDataStore> queueNumberRepoProvider, Provider<ShopSettingDataStore> printerRepoProvider, Provider<LoadCartItemKitchenPrintersTask> cartStateProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionProvider, Provider<StatsTracking> trackerSourceProvider, Provider<Application> applicationProvider) {
    this.printingServiceProvider = printingServiceProvider;
    this.cartProvider = cartProvider;
    this.queueNumberRepoProvider = queueNumberRepoProvider;
    this.printerRepoProvider = printerRepoProvider;
    this.cartStateProvider = cartStateProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.trackerSourceProvider = trackerSourceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KitchenPrintCartTask get() {
    // Each call asks every provider again, so whether dependencies are shared between tasks
    // depends on the providers' own scoping.
    KitchenPrintCartTask instance = newInstance(printingServiceProvider.get(), cartProvider.get(), queueNumberRepoProvider.get(), printerRepoProvider.get(), cartStateProvider.get(), batchExecutorProvider.get(), postExecutionProvider.get(), trackerSourceProvider.get());
    // The application is assigned after the constructor returns, so it is null during construction
    // but set before the task is handed out.
    KitchenPrintCartTaskMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Static construction path with the eight constructor dependencies; a task built only through it
   * gets no application.
   */
  public static KitchenPrintCartTask newInstance(PrintingService printingService, StagingCart cart, OrderDataStore queueNumberRepo, ShopSettingDataStore printerRepo, LoadCartItemKitchenPrintersTask cartState, JobExecutor batchExecutor, SchedulerProvider postExecution, StatsTracking trackerSource) {
    return new KitchenPrintCartTask(printingService, cart, queueNumberRepo, printerRepo, cartState, batchExecutor, postExecution, trackerSource);
  }
}
