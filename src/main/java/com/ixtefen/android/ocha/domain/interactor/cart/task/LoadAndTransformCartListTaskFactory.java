/*
 * Dagger factory that builds a new LoadAndTransformCartListTask each time get or
 * createLoadAndTransformCartListTask is called. It pulls one value from each of its seven
 * providers, in the order the task constructor expects.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadAndTransformCartListTaskFactory implements Factory {
  private Provider<CartInteractor> cartRepoProvider;
  private Provider<PrintLogDataStore> printLogRepoProvider;
  private Provider<MonitorCartPrintCountUpdateTask> localEventsProvider;
  private Provider<MonitorCartUpdateTask> updateEventsProvider;
  private Provider<ShopSettingDataStore> printLogNetworkProvider;
  private Provider<JobExecutor> executorProvider;
  private Provider<SchedulerProvider> postExecutionProvider;

  /**
   * Only stores the providers; nothing is fetched until a task is created.
   */
  public LoadAndTransformCartListTaskFactory(Provider<CartInteractor> cartRepoProvider, Provider<PrintLogDataStore> printLogRepoProvider, Provider<MonitorCartPrintCountUpdateTask> localEventsProvider, Provider<MonitorCartUpdateTask> updateEventsProvider, Provider<ShopSettingDataStore> printLogNetworkProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> postExecutionProvider) {
    this.cartRepoProvider = cartRepoProvider;
    this.printLogRepoProvider = printLogRepoProvider;
    this.localEventsProvider = localEventsProvider;
    this.updateEventsProvider = updateEventsProvider;
    this.printLogNetworkProvider = printLogNetworkProvider;
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
  }

  public LoadAndTransformCartListTask createLoadAndTransformCartListTask() {
    // Each call asks every provider again, so whether tasks share collaborators depends on how
    // each provider supplies its values.
    return newLoadAndTransformCartListTask(cartRepoProvider.get(), printLogRepoProvider.get(), localEventsProvider.get(), updateEventsProvider.get(), printLogNetworkProvider.get(), executorProvider.get(), postExecutionProvider.get());
  }

  /**
   * Static path for building the task from values already in hand; it can reach the protected
   * constructor because it is in the same package.
   */
  public static LoadAndTransformCartListTask newLoadAndTransformCartListTask(CartInteractor cartRepo, PrintLogDataStore printLogRepo, MonitorCartPrintCountUpdateTask localEvents, MonitorCartUpdateTask updateEvents, ShopSettingDataStore printLogNetwork, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new LoadAndTransformCartListTask(cartRepo, printLogRepo, localEvents, updateEvents, printLogNetwork, batchExecutor, postExecutionThread);
  }

  @Override
  public Object get() {
    return createLoadAndTransformCartListTask();
  }
}
