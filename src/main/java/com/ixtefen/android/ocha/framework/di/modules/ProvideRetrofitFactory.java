/*
 * Supplies a Retrofit instance built by AppModule.provideRetrofit from the Gson given by its
 * provider. Unlike ProvideRetrofitWithClientFactory, it passes no OkHttpClient, so any client
 * setup is left to the module.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final AppModule module;
    private final javax.inject.Provider<Gson> gsonProvider;

    public ProvideRetrofitFactory(AppModule module, javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }


    @Override
    public Retrofit get() {
        // Gson is resolved lazily on each call.
        return provideRetrofit(module, gsonProvider.get());
    }

    public static ProvideRetrofitFactory create(
            AppModule module, javax.inject.Provider<Gson> gsonProvider) {
        return new ProvideRetrofitFactory(module, gsonProvider);
    }

    public static Retrofit provideRetrofit(
            AppModule instance, Gson gson) {
        // A null Retrofit from the module throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson));
    }
}
