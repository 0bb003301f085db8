/*
 * Produces the ChainStoreService binding: get() draws a Retrofit from its provider and passes it
 * to ServiceModule2's provideChainStoreService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ChainStoreServiceFactory implements Factory<ChainStoreService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public ChainStoreServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChainStoreService get() {
    return provideChainStoreService(serviceModule, retrofitProvider.get());
  }

  /**
   * Equivalent to the constructor. The providers are stored, not resolved, so no Retrofit is
   * obtained until get() runs.
   */
  public static ChainStoreServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new ChainStoreServiceFactory(serviceModule, retrofitProvider);
  }

  public static ChainStoreService provideChainStoreService(ServiceModule2 instance,
      Retrofit retrofit) {
    // Usable without a factory instance when a Retrofit is already at hand. It still rejects a
    // null return from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChainStoreService(retrofit));
  }
}
