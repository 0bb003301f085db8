/*
 * Exposes an OrderService, taken from its provider, as a DeliveryOrderApi via ServiceModule2's
 * provideDeliveryOrderApi. The bound type sits in the delivery package, while its input is the
 * order service.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi;
import com.ixtefen.android.ocha.framework.service.order.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryOrderRepositoryFactory implements Factory<DeliveryOrderApi> {
  private final ServiceModule2 serviceModule;

  private final Provider<OrderService> serviceProvider;

  public DeliveryOrderRepositoryFactory(ServiceModule2 serviceModule,
      Provider<OrderService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeliveryOrderApi get() {
    // Each call asks the OrderService provider again before the module runs.
    return provideDeliveryOrderRepository(serviceModule, serviceProvider.get());
  }

  public static DeliveryOrderRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<OrderService> serviceProvider) {
    return new DeliveryOrderRepositoryFactory(serviceModule, serviceProvider);
  }

  public static DeliveryOrderApi provideDeliveryOrderRepository(ServiceModule2 instance,
      OrderService service) {
    // The module must not return null. checkNotNullFromProvides throws a NullPointerException if
    // it does.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryOrderApi(service));
  }
}
