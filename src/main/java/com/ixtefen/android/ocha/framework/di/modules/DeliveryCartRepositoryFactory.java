/*
 * Obtains a DeliveryCartManager from a DeliveryCartService through ServiceModule2's
 * provideDeliveryCartManager. The service comes from a provider, and DeliveryCartServiceFactory in
 * this package produces that service type from Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryCartRepositoryFactory implements Factory<DeliveryCartManager> {
  private final ServiceModule2 serviceModule;

  private final Provider<DeliveryCartService> serviceProvider;

  public DeliveryCartRepositoryFactory(ServiceModule2 serviceModule,
      Provider<DeliveryCartService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeliveryCartManager get() {
    // The service is resolved on every get(): the provider is asked first, then the module.
    return provideDeliveryCartRepository(serviceModule, serviceProvider.get());
  }

  public static DeliveryCartRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<DeliveryCartService> serviceProvider) {
    return new DeliveryCartRepositoryFactory(serviceModule, serviceProvider);
  }

  public static DeliveryCartManager provideDeliveryCartRepository(ServiceModule2 instance,
      DeliveryCartService service) {
    // A null manager from the module is rejected with a NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryCartManager(service));
  }
}
