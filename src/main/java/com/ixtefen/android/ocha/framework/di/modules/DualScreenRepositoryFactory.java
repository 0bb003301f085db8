/*
 * Supplies the DualScreenRemoteDataStore, the type DualScreenInteractorFactory in this package
 * takes as its first input. It passes a DualScreenService from its provider to ServiceModule2's
 * provideDualScreenRemoteDataStore.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DualScreenRepositoryFactory implements Factory<DualScreenRemoteDataStore> {
  private final ServiceModule2 serviceModule;

  private final Provider<DualScreenService> serviceProvider;

  public DualScreenRepositoryFactory(ServiceModule2 serviceModule,
      Provider<DualScreenService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DualScreenRemoteDataStore get() {
    // The service is requested on every get(). This factory keeps no instance of the remote store.
    return provideDualScreenRepository(serviceModule, serviceProvider.get());
  }

  public static DualScreenRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<DualScreenService> serviceProvider) {
    return new DualScreenRepositoryFactory(serviceModule, serviceProvider);
  }

  public static DualScreenRemoteDataStore provideDualScreenRepository(ServiceModule2 instance,
      DualScreenService service) {
    // checkNotNullFromProvides throws a NullPointerException, so a null remote store never reaches
    // the data store built on it.
    return Preconditions.checkNotNullFromProvides(instance.provideDualScreenRemoteDataStore(service));
  }
}
