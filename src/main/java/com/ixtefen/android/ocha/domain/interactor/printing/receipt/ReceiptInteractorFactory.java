/*
 * Builds ReceiptInteractor instances for Dagger from an executor, a scheduler provider and a
 * LoadShopDetailsTask provider. get() goes through createInstance, which asks each provider for a
 * value on every call and hands the values to newInstance.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/* A class factory to create the ReceiptInteractor instances. */
public final class ReceiptInteractorFactory implements Factory<ReceiptInteractor> {
  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * The settings task given to each interactor; ReceiptInteractor sets its notify flag, so whether
   * interactors share that state depends on this provider.
   */
  private Provider<LoadShopDetailsTask> settingsRepositoryProvider;

  public ReceiptInteractorFactory(Provider<JobExecutor> jobExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<LoadShopDetailsTask> settingsRepositoryProvider) {
    this.jobExecutorProvider = jobExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ReceiptInteractor get() {
    return createInstance();
  }

  public ReceiptInteractor createInstance() {
    return newInstance(
        jobExecutorProvider.get(),
        schedulerProviderProvider.get(),
        settingsRepositoryProvider.get());
  }

  public static ReceiptInteractor newInstance(
      JobExecutor executor,
      SchedulerProvider schedulerProvider,
      LoadShopDetailsTask settingsRepository) {
    // Same package as ReceiptInteractor, so the protected constructor is reachable.
    return new ReceiptInteractor(executor, schedulerProvider, settingsRepository);
  }
}
