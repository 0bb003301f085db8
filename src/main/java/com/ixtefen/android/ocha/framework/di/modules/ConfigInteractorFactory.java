/*
 * Builds a ClientConfigService from a ConfigService by delegating to ServiceModule2's
 * provideClientConfigService. The ConfigService is taken from its provider on each get().
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigInteractorFactory implements Factory<ClientConfigService> {
  private final ServiceModule2 serviceModule;

  private final Provider<ConfigService> serviceProvider;

  public ConfigInteractorFactory(ServiceModule2 serviceModule,
      Provider<ConfigService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ClientConfigService get() {
    // The provider lookup happens before the module is called. If building the ConfigService
    // fails, the module never runs.
    return provideConfigInteractor(serviceModule, serviceProvider.get());
  }

  public static ConfigInteractorFactory create(ServiceModule2 serviceModule,
      Provider<ConfigService> serviceProvider) {
    return new ConfigInteractorFactory(serviceModule, serviceProvider);
  }

  public static ClientConfigService provideConfigInteractor(ServiceModule2 instance,
      ConfigService service) {
    // A null return from the module is rejected with a NullPointerException, so no caller receives
    // a null ClientConfigService.
    return Preconditions.checkNotNullFromProvides(instance.provideClientConfigService(service));
  }
}
