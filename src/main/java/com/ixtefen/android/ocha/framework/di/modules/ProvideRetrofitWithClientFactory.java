package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;

import okhttp3.x;
import retrofit2.Retrofit;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

/**
 * Factory for the Retrofit that takes both an injected HTTP client and Gson.
 */
public final class ProvideRetrofitWithClientFactory implements dagger.internal.b_2 {
    private final AppModule module;
    private final javax.a.a_2<x> httpClientProvider;
    private final javax.a.a_2<Gson> gsonProvider;

    public ProvideRetrofitWithClientFactory(
            AppModule module,
            javax.a.a_2<x> httpClientProvider,
            javax.a.a_2<Gson> gsonProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public Retrofit get() {
        // Java evaluates arguments left to right, so the HTTP client provider is asked before the
        // Gson provider.
        return provideRetrofitWithClient(module, httpClientProvider.b(), gsonProvider.b());
    }

    public static ProvideRetrofitWithClientFactory create(
            AppModule module,
            javax.a.a_2<x> httpClientProvider,
            javax.a.a_2<Gson> gsonProvider) {
        return new ProvideRetrofitWithClientFactory(module, httpClientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofitWithClient(
            AppModule instance, x httpClient, Gson gson) {
        // The client and Gson go to AppModule in this order, matching provideRetrofitWithClient's
        // parameters.
        return dagger.internal.d.b(
                instance.provideRetrofitWithClient(httpClient, gson));
    }
}
