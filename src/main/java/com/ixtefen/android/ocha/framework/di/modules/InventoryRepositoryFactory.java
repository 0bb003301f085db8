/*
 * Obtains an InventoryClient from an InventoryService via ServiceModule2's provideInventoryClient.
 * InventoryServiceFactory in this package produces the service type from Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InventoryRepositoryFactory implements Factory<InventoryClient> {
  private final ServiceModule2 serviceModule;

  private final Provider<InventoryService> serviceProvider;

  public InventoryRepositoryFactory(ServiceModule2 serviceModule,
      Provider<InventoryService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public InventoryClient get() {
    // The provider is asked on every get(), so the factory itself holds no client.
    return provideInventoryRepository(serviceModule, serviceProvider.get());
  }

  public static InventoryRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<InventoryService> serviceProvider) {
    return new InventoryRepositoryFactory(serviceModule, serviceProvider);
  }

  public static InventoryClient provideInventoryRepository(ServiceModule2 instance,
      InventoryService service) {
    // A null client from the module becomes an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInventoryClient(service));
  }
}
