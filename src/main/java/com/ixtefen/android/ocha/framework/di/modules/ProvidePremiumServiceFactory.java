package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.premium.PremiumService;

import retrofit2.Retrofit;

/**
 * Factory for the Retrofit PremiumService built in ServiceModule.
 */
public final class ProvidePremiumServiceFactory implements dagger.internal.b_2 {
    private final ServiceModule module;
    private final javax.a.a_2<Retrofit> retrofitProvider;

    public ProvidePremiumServiceFactory(
            ServiceModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public PremiumService get() {
        // Retrofit is fetched per call, producing a new PremiumService unless it is scoped
        // elsewhere.
        return providePremiumService(module, retrofitProvider.b());
    }

    public static ProvidePremiumServiceFactory create(
            ServiceModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        return new ProvidePremiumServiceFactory(module, retrofitProvider);
    }

    public static PremiumService providePremiumService(
            ServiceModule instance, Retrofit retrofit) {
        return dagger.internal.d.b(instance.providePremiumService(retrofit));
    }
}
