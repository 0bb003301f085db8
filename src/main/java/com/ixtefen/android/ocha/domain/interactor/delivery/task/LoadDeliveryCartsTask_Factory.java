/*
 * Dependency-injection factory for LoadDeliveryCartsTask. It holds one Provider per constructor
 * argument and, on each get(), asks every provider for a value and builds a fresh task; create
 * wraps providers into a factory, newInstance builds a task from ready values.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadDeliveryCartsTask_Factory implements Factory<LoadDeliveryCartsTask> {
  /**
   * Despite its name, this provider supplies the JobExecutor, the first constructor argument.
   */
  private final Provider<JobExecutor> subscribeSchedulerProvider;

  /**
   * Supplies the SchedulerProvider, the second constructor argument.
   */
  private final Provider<SchedulerProvider> observeSchedulerProvider;

  private final Provider<DeliveryCartRepository> repositoryProvider;

  private final Provider<ShopSettingDataStore> cartSourceProvider;

  public LoadDeliveryCartsTask_Factory(
      Provider<JobExecutor> subscribeSchedulerProvider,
      Provider<SchedulerProvider> observeSchedulerProvider,
      Provider<DeliveryCartRepository> repositoryProvider,
      Provider<ShopSettingDataStore> cartSourceProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.cartSourceProvider = cartSourceProvider;
  }

  @Override
  public LoadDeliveryCartsTask get() {
    // No instance is cached here; every get() call builds a new task, and each provider decides
    // whether its value is shared.
    return newInstance(
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get(),
        repositoryProvider.get(),
        cartSourceProvider.get());
  }

  public static LoadDeliveryCartsTask_Factory create(
      Provider<JobExecutor> subscribeSchedulerProvider,
      Provider<SchedulerProvider> observeSchedulerProvider,
      Provider<DeliveryCartRepository> repositoryProvider,
      Provider<ShopSettingDataStore> cartSourceProvider) {
    // The providers are stored as passed; none is called until get().
    return new LoadDeliveryCartsTask_Factory(
        subscribeSchedulerProvider,
        observeSchedulerProvider,
        repositoryProvider,
        cartSourceProvider);
  }

  public static LoadDeliveryCartsTask newInstance(
      JobExecutor jobExecutor,
      SchedulerProvider schedulerProvider,
      DeliveryCartRepository repository,
      ShopSettingDataStore cartSource) {
    // Arguments go to the constructor in its declared order.
    return new LoadDeliveryCartsTask(jobExecutor, schedulerProvider, repository, cartSource);
  }
}
