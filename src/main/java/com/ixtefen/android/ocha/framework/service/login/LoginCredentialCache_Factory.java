package com.ixtefen.android.ocha.framework.service.login;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory for LoginCredentialCache, a new instance on each get.
 */
public final class LoginCredentialCache_Factory implements Factory<LoginCredentialCache> {
    private final Provider<Cache> cacheProvider;
    private final Provider<Gson> gsonProvider;

    public LoginCredentialCache_Factory(Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public LoginCredentialCache get() {
        return newInstance(cacheProvider.get(), gsonProvider.get());
    }

    public static LoginCredentialCache_Factory create(Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
        return new LoginCredentialCache_Factory(cacheProvider, gsonProvider);
    }

    public static LoginCredentialCache newInstance(Cache cache, Gson gson) {
        return new LoginCredentialCache(cache, gson);
    }
}
