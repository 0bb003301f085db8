/*
 * Supplies a PushTokenStore by taking a Cache and a PushTokenClient from their providers and
 * passing both to the CacheModule's providePushTokenStore method. Each get() call asks both
 * providers again and calls the module again. Any reuse of instances therefore depends on those
 * providers and the module, not on this class.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixtefen.android.ocha.framework.service.host.di.CacheModule;

public final class CacheInteractorFactory implements Factory<PushTokenStore> {
  private final CacheModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<PushTokenClient> notificationProvider;

  public CacheInteractorFactory(CacheModule module, Provider<Cache> cacheProvider,
      Provider<PushTokenClient> notificationProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public PushTokenStore get() {
    // Java evaluates the arguments left to right, so the Cache is obtained before the
    // PushTokenClient. If the cache provider throws, the client provider is never asked.
    return provideCacheInteractor(module, cacheProvider.get(), notificationProvider.get());
  }

  public static CacheInteractorFactory create(CacheModule module, Provider<Cache> cacheProvider,
      Provider<PushTokenClient> notificationProvider) {
    return new CacheInteractorFactory(module, cacheProvider, notificationProvider);
  }

  public static PushTokenStore provideCacheInteractor(CacheModule instance, Cache gCache,
      PushTokenClient notification) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // store is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenStore(gCache, notification));
  }
}
