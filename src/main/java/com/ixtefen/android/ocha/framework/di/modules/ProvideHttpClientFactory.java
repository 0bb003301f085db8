/*
 * Supplies the OkHttpClient by passing a ClearableCookieJar to AppModule.provideHttpClient. How
 * the client is set up is decided in that module method; this class only forwards the jar and
 * checks the result.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import okhttp3.OkHttpClient;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
    private final AppModule module;
    private final javax.inject.Provider<ClearableCookieJar> cookieJarProvider;

    public ProvideHttpClientFactory(
            AppModule module, javax.inject.Provider<ClearableCookieJar> cookieJarProvider) {
        this.module = module;
        this.cookieJarProvider = cookieJarProvider;
    }


    @Override
    public OkHttpClient get() {
        // Each get() reads the cookie jar provider again and asks the module for a client.
        return provideHttpClient(module, cookieJarProvider.get());
    }

    public static ProvideHttpClientFactory create(
            AppModule module, javax.inject.Provider<ClearableCookieJar> cookieJarProvider) {
        return new ProvideHttpClientFactory(module, cookieJarProvider);
    }

    public static OkHttpClient provideHttpClient(
            AppModule instance, ClearableCookieJar cookieJar) {
        // A null client from AppModule is rejected with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideHttpClient(cookieJar));
    }
}
