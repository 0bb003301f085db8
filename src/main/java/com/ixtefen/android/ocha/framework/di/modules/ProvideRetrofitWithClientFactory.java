/*
 * Supplies a Retrofit built by AppModule.provideRetrofitWithClient from an OkHttpClient and a
 * Gson. It differs from ProvideRetrofitFactory only in also taking an OkHttpClient, the type that
 * ProvideHttpClientFactory produces. Both inputs arrive through providers and are read only when
 * get() runs.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideRetrofitWithClientFactory implements dagger.internal.Factory<Retrofit> {
    private final AppModule module;
    private final javax.inject.Provider<OkHttpClient> httpClientProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public ProvideRetrofitWithClientFactory(
            AppModule module,
            javax.inject.Provider<OkHttpClient> httpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }


    @Override
    public Retrofit get() {
        // The client provider is read before the Gson provider, in the module method's parameter
        // order.
        return provideRetrofitWithClient(module, httpClientProvider.get(), gsonProvider.get());
    }

    public static ProvideRetrofitWithClientFactory create(
            AppModule module,
            javax.inject.Provider<OkHttpClient> httpClientProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        return new ProvideRetrofitWithClientFactory(module, httpClientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofitWithClient(
            AppModule instance, OkHttpClient httpClient, Gson gson) {
        // Null from AppModule is rejected with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideRetrofitWithClient(httpClient, gson));
    }
}
