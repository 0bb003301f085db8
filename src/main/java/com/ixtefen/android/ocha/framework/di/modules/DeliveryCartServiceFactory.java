/*
 * Provides a DeliveryCartService, the type that DeliveryCartRepositoryFactory in this package
 * consumes. It passes a Retrofit from its provider to ServiceModule2's provideDeliveryCartService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DeliveryCartServiceFactory implements Factory<DeliveryCartService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryCartServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryCartService get() {
    // Retrofit is resolved here, not at construction, so creating the factory never asks the
    // Retrofit provider.
    return provideDeliveryCartService(serviceModule, retrofitProvider.get());
  }

  public static DeliveryCartServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new DeliveryCartServiceFactory(serviceModule, retrofitProvider);
  }

  public static DeliveryCartService provideDeliveryCartService(ServiceModule2 instance,
      Retrofit retrofit) {
    // Throws a NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryCartService(retrofit));
  }
}
