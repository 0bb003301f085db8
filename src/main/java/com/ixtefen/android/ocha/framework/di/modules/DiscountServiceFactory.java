/*
 * Produces a DiscountApi from a DiscountService by delegating to ServiceModule2's
 * provideDiscountApi. The service is obtained from its provider on each get().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DiscountServiceFactory implements Factory<DiscountApi> {
  private final ServiceModule2 serviceModule;

  private final Provider<DiscountService> serviceProvider;

  /**
   * Only stores references. Neither the module nor the provider is used until get().
   */
  public DiscountServiceFactory(ServiceModule2 serviceModule,
      Provider<DiscountService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DiscountApi get() {
    return provideDiscountService(serviceModule, serviceProvider.get());
  }

  public static DiscountServiceFactory create(ServiceModule2 serviceModule,
      Provider<DiscountService> serviceProvider) {
    return new DiscountServiceFactory(serviceModule, serviceProvider);
  }

  /**
   * Static entry point that works with an already built DiscountService. A null result still fails
   * with a NullPointerException.
   */
  public static DiscountApi provideDiscountService(ServiceModule2 instance,
      DiscountService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideDiscountApi(service));
  }
}
