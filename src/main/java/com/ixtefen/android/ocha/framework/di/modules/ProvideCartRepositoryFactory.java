package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CartRepository, built by ServiceModule2.provideCartRepository from the providers below.
 */
public final class ProvideCartRepositoryFactory implements Factory<CartRepository> {
    private final ServiceModule2 module;
    private final Provider<CartService> cartServiceProvider;

    public ProvideCartRepositoryFactory(ServiceModule2 module, Provider<CartService> cartServiceProvider) {
        this.module = module;
        this.cartServiceProvider = cartServiceProvider;
    }

    @Override
    public CartRepository get() {
        return provideCartRepository(module, cartServiceProvider.get());
    }

    public static ProvideCartRepositoryFactory create(ServiceModule2 module, Provider<CartService> cartServiceProvider) {
        return new ProvideCartRepositoryFactory(module, cartServiceProvider);
    }

    public static CartRepository provideCartRepository(ServiceModule2 instance, CartService cartService) {
        return Preconditions.checkNotNullFromProvides(instance.provideCartRepository(cartService));
    }
}
