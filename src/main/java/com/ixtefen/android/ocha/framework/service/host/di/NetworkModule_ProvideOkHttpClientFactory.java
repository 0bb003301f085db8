package com.ixtefen.android.ocha.framework.service.host.di;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient of NetworkModule around the cookie jar.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<ClearableCookieJar> cookieJarProvider;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<ClearableCookieJar> cookieJarProvider) {
        this.module = module;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, cookieJarProvider.get());
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
            Provider<ClearableCookieJar> cookieJarProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(module, cookieJarProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance, ClearableCookieJar cookieJar) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(cookieJar));
    }
}
