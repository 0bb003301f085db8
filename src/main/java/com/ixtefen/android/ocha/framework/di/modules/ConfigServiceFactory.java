/*
 * Creates the ConfigService binding by passing a Retrofit instance from its provider to
 * ServiceModule2's provideConfigService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ConfigServiceFactory implements Factory<ConfigService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public ConfigServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    // No instance is kept between calls. Any reuse must come from the Retrofit provider or from
    // the module.
    return provideConfigService(serviceModule, retrofitProvider.get());
  }

  public static ConfigServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new ConfigServiceFactory(serviceModule, retrofitProvider);
  }

  public static ConfigService provideConfigService(ServiceModule2 instance, Retrofit retrofit) {
    // Fails with a NullPointerException if the module yields null, so a missing ConfigService is
    // caught at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
