package com.ixtefen.android.ocha.framework.di.modules;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import okhttp3.x;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

/**
 * Factory for the HTTP client that AppModule builds around a ClearableCookieJar.
 */
public final class ProvideHttpClientFactory implements dagger.internal.b_2 {
    private final AppModule module;
    private final javax.a.a_2<ClearableCookieJar> cookieJarProvider;

    public ProvideHttpClientFactory(
            AppModule module, javax.a.a_2<ClearableCookieJar> cookieJarProvider) {
        this.module = module;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public x get() {
        // The cookie jar is fetched per call. Reusing cookies across clients depends on the cookie
        // jar provider returning one instance.
        return provideHttpClient(module, cookieJarProvider.b());
    }

    public static ProvideHttpClientFactory create(
            AppModule module, javax.a.a_2<ClearableCookieJar> cookieJarProvider) {
        return new ProvideHttpClientFactory(module, cookieJarProvider);
    }

    public static x provideHttpClient(
            AppModule instance, ClearableCookieJar cookieJar) {
        return dagger.internal.d.b(
                instance.provideHttpClient(cookieJar));
    }
}
