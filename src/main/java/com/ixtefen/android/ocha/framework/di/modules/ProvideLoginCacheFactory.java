package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for LoginCache, built by ServiceModule2.provideLoginCache from the providers below.
 */
public final class ProvideLoginCacheFactory implements Factory<LoginCache> {
    private final ServiceModule2 module;
    private final Provider<Gson> gsonProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<SchedulerProvider> domainRepoProvider;

    public ProvideLoginCacheFactory(ServiceModule2 module, Provider<Gson> gsonProvider, Provider<Cache> cacheProvider, Provider<SchedulerProvider> domainRepoProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.cacheProvider = cacheProvider;
        this.domainRepoProvider = domainRepoProvider;
    }

    @Override
    public LoginCache get() {
        return provideLoginCache(module, gsonProvider.get(), cacheProvider.get(), domainRepoProvider.get());
    }

    public static ProvideLoginCacheFactory create(ServiceModule2 module, Provider<Gson> gsonProvider, Provider<Cache> cacheProvider, Provider<SchedulerProvider> domainRepoProvider) {
        return new ProvideLoginCacheFactory(module, gsonProvider, cacheProvider, domainRepoProvider);
    }

    public static LoginCache provideLoginCache(ServiceModule2 instance, Gson gson, Cache cache, SchedulerProvider domainRepo) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginCache(gson, cache, domainRepo));
    }
}
