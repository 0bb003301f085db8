package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

/**
 * Factory for the Retrofit built from Gson alone, without an injected HTTP client.
 */
public final class ProvideRetrofitFactory implements dagger.internal.b_2 {
    private final AppModule module;
    private final javax.a.a_2<Gson> gsonProvider;

    public ProvideRetrofitFactory(AppModule module, javax.a.a_2<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public Retrofit get() {
        // Gson is fetched fresh on each get(); this class does not cache it.
        return provideRetrofit(module, gsonProvider.b());
    }

    public static ProvideRetrofitFactory create(
            AppModule module, javax.a.a_2<Gson> gsonProvider) {
        return new ProvideRetrofitFactory(module, gsonProvider);
    }

    public static Retrofit provideRetrofit(
            AppModule instance, Gson gson) {
        return dagger.internal.d.b(instance.provideRetrofit(gson));
    }
}
