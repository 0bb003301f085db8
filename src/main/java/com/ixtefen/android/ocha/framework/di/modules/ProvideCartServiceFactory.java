package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cart.CartService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CartService, built by ServiceModule2.provideCartService from the providers below.
 */
public final class ProvideCartServiceFactory implements Factory<CartService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideCartServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CartService get() {
        return provideCartService(module, retrofitProvider.get());
    }

    public static ProvideCartServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideCartServiceFactory(module, retrofitProvider);
    }

    public static CartService provideCartService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCartService(retrofit));
    }
}
