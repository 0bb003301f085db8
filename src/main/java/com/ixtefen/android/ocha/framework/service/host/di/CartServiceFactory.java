/*
 * Provides CartService by fetching a Retrofit from its provider on each get() and letting
 * HostModule.provideCartService have Retrofit create the interface implementation. Nothing is
 * cached here, so every call produces a new service proxy.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.cart.CartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartServiceFactory implements Factory<CartService> {
    private final HostModule module;
    private final Provider<Retrofit> retrofitProvider;

    public CartServiceFactory(HostModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CartService get() {
        return provideCartService(module, retrofitProvider.get());
    }

    public static CartServiceFactory create(HostModule module, Provider<Retrofit> retrofitProvider) {
        return new CartServiceFactory(module, retrofitProvider);
    }

    public static CartService provideCartService(HostModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCartService(retrofit));
    }
}
