/*
 * Builds a GridApiClient from a GridService by delegating to ServiceModule2's
 * provideGridApiClient. GridServiceFactory in this package makes that service type from Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GridRepositoryFactory implements Factory<GridApiClient> {
  private final ServiceModule2 serviceModule;

  private final Provider<GridService> serviceProvider;

  public GridRepositoryFactory(ServiceModule2 serviceModule, Provider<GridService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GridApiClient get() {
    // The service is resolved before the module call, on every get().
    return provideGridRepository(serviceModule, serviceProvider.get());
  }

  public static GridRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<GridService> serviceProvider) {
    return new GridRepositoryFactory(serviceModule, serviceProvider);
  }

  public static GridApiClient provideGridRepository(ServiceModule2 instance, GridService service) {
    // A null client from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGridApiClient(service));
  }
}
