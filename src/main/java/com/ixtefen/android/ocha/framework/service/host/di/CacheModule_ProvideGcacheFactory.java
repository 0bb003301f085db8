/*
 * Adapts CacheModule.provideGcache to Dagger's Factory: get() asks the context provider for a
 * Context, passes it to the module, and returns the result only if it is non-null, throwing
 * NullPointerException otherwise. No instance is cached, so each get() yields a new FileCache.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;

import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideGcacheFactory implements Factory<Cache> {
    private final CacheModule module;

    private final Provider<Context> contextProvider;

    public CacheModule_ProvideGcacheFactory(CacheModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Cache get() {
        return proxyProvideGcache(module, contextProvider.get());
    }

    public static CacheModule_ProvideGcacheFactory create(CacheModule module, Provider<Context> contextProvider) {
        return new CacheModule_ProvideGcacheFactory(module, contextProvider);
    }

    public static Cache proxyProvideGcache(CacheModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideGcache(context));
    }
}
