/*
 * Supplies a PremiumService by asking ServiceModule.providePremiumService to have Retrofit
 * generate an implementation of that interface. The Retrofit instance comes from the provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.premium.PremiumService;

import retrofit2.Retrofit;

public final class ProvidePremiumServiceFactory implements dagger.internal.Factory<PremiumService> {
    private final ServiceModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProvidePremiumServiceFactory(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }


    @Override
    public PremiumService get() {
        // The Retrofit provider is read on each call and not at construction.
        return providePremiumService(module, retrofitProvider.get());
    }

    public static ProvidePremiumServiceFactory create(
            ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ProvidePremiumServiceFactory(module, retrofitProvider);
    }

    public static PremiumService providePremiumService(
            ServiceModule instance, Retrofit retrofit) {
        // A null result from the module is turned into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePremiumService(retrofit));
    }
}
