/*
 * Builds a DualScreenDataStore from five inputs: a DualScreenRemoteDataStore, an EventBus, a
 * Cache, a Gson and the Application. All five are forwarded to ServiceModule2's
 * provideDualScreenDataStore. DualScreenRepositoryFactory in this package produces the
 * DualScreenRemoteDataStore type. No provider is resolved at construction; each get() resolves all
 * five and calls the module once.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DualScreenInteractorFactory implements Factory<DualScreenDataStore> {
  private final ServiceModule2 serviceModule;

  private final Provider<DualScreenRemoteDataStore> dualScreenProvider;

  private final Provider<EventBus> communicationProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * All six references are stored without checks. A null one surfaces as a NullPointerException on
   * the first get().
   */
  public DualScreenInteractorFactory(ServiceModule2 serviceModule,
      Provider<DualScreenRemoteDataStore> dualScreenProvider, Provider<EventBus> communicationProvider,
      Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.serviceModule = serviceModule;
    this.dualScreenProvider = dualScreenProvider;
    this.communicationProvider = communicationProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DualScreenDataStore get() {
    // Arguments resolve left to right: remote store, event bus, cache, Gson, then Application. If
    // an earlier provider throws, the later ones are not asked and the module is not called.
    return provideDualScreenInteractor(serviceModule, dualScreenProvider.get(),
        communicationProvider.get(), cacheProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DualScreenInteractorFactory create(ServiceModule2 serviceModule,
      Provider<DualScreenRemoteDataStore> dualScreenProvider, Provider<EventBus> communicationProvider,
      Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DualScreenInteractorFactory(serviceModule, dualScreenProvider, communicationProvider, cacheProvider, gsonProvider, applicationProvider);
  }

  public static DualScreenDataStore provideDualScreenInteractor(ServiceModule2 instance,
      DualScreenRemoteDataStore dualScreen, EventBus communication, Cache cache, Gson gson,
      Application application) {
    // A null DualScreenDataStore from the module fails here with a NullPointerException rather
    // than reaching a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideDualScreenDataStore(dualScreen, communication, cache, gson, application));
  }
}
