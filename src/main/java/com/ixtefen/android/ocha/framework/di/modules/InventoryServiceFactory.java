/*
 * Provides an InventoryService, the input type of InventoryRepositoryFactory, by passing a
 * Retrofit from its provider to ServiceModule2's provideInventoryService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class InventoryServiceFactory implements Factory<InventoryService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public InventoryServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryService get() {
    return provideInventoryService(serviceModule, retrofitProvider.get());
  }

  /**
   * Only captures the module and provider. Nothing is built until get() is called.
   */
  public static InventoryServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new InventoryServiceFactory(serviceModule, retrofitProvider);
  }

  public static InventoryService provideInventoryService(ServiceModule2 instance,
      Retrofit retrofit) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideInventoryService(retrofit));
  }
}
