/*
 * Supplies the GridService type that GridRepositoryFactory consumes. It gives a Retrofit from its
 * provider to ServiceModule2's provideGridService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.grid.GridService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GridServiceFactory implements Factory<GridService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public GridServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GridService get() {
    // Retrofit is fetched only when get() runs, not when the factory is made.
    return provideGridService(serviceModule, retrofitProvider.get());
  }

  public static GridServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new GridServiceFactory(serviceModule, retrofitProvider);
  }

  public static GridService provideGridService(ServiceModule2 instance, Retrofit retrofit) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGridService(retrofit));
  }
}
