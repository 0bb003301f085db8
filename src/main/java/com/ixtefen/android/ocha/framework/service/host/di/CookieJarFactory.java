/*
 * Provides the cookie jar from NetworkModule, passing the Context fetched from its provider on
 * each get(). Each call makes NetworkModule build a new jar with its own in-memory cookie cache,
 * so callers that need one shared jar must reuse the result.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CookieJarFactory implements Factory<ClearableCookieJar> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public CookieJarFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ClearableCookieJar get() {
        return provideCookieJar(module, contextProvider.get());
    }

    public static CookieJarFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new CookieJarFactory(module, contextProvider);
    }

    public static ClearableCookieJar provideCookieJar(NetworkModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideCookieJar(context));
    }
}
