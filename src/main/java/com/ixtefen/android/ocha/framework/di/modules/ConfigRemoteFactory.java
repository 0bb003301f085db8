/*
 * Assembles a ConfigRemote by handing a ConfigService, a CommonDataVersionDataStore and a
 * ConfigValidator to ServiceModule2's provideConfigRemote. No provider is touched at construction.
 * Every get() call resolves all three and calls the module once, so the factory itself keeps no
 * ConfigRemote between calls.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigValidator;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for ConfigRemote. It combines three dependencies, each taken from its own provider.
 */
public final class ConfigRemoteFactory implements Factory<ConfigRemote> {
  private final ServiceModule2 serviceModule;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<CommonDataVersionDataStore> commonDataVersionDataStoreProvider;

  private final Provider<ConfigValidator> configValidatorProvider;

  /**
   * The references are stored as given, with no null check. A missing provider or module therefore
   * shows up only as a NullPointerException on the first get().
   */
  public ConfigRemoteFactory(ServiceModule2 serviceModule,
      Provider<ConfigService> configServiceProvider,
      Provider<CommonDataVersionDataStore> commonDataVersionDataStoreProvider,
      Provider<ConfigValidator> configValidatorProvider) {
    this.serviceModule = serviceModule;
    this.configServiceProvider = configServiceProvider;
    this.commonDataVersionDataStoreProvider = commonDataVersionDataStoreProvider;
    this.configValidatorProvider = configValidatorProvider;
  }

  @Override
  public ConfigRemote get() {
    // Java evaluates the arguments left to right: the ConfigService is resolved first, then the
    // version store, then the validator. An exception from an earlier provider means the later
    // ones are never asked and the module is not called.
    return provideConfigRemote(serviceModule, configServiceProvider.get(),
        commonDataVersionDataStoreProvider.get(), configValidatorProvider.get());
  }

  public static ConfigRemoteFactory create(ServiceModule2 serviceModule,
      Provider<ConfigService> configServiceProvider,
      Provider<CommonDataVersionDataStore> commonDataVersionDataStoreProvider,
      Provider<ConfigValidator> configValidatorProvider) {
    return new ConfigRemoteFactory(serviceModule, configServiceProvider, commonDataVersionDataStoreProvider, configValidatorProvider);
  }

  public static ConfigRemote provideConfigRemote(ServiceModule2 instance,
      ConfigService configService, CommonDataVersionDataStore commonDataVersionDataStore,
      ConfigValidator configValidator) {
    // The module's result goes through checkNotNullFromProvides, so a null ConfigRemote fails at
    // this point rather than inside a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRemote(configService, commonDataVersionDataStore, configValidator));
  }
}
