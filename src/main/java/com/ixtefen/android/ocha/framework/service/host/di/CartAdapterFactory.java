/*
 * Provides a CartRepository by resolving a CartService from its provider and handing it to
 * HostModule.provideCartAdapter, which wraps it in a new CartRepository. The static create and
 * provideCartAdapter methods let callers either build a factory or call the module directly with a
 * service already in hand.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartAdapterFactory implements Factory<CartRepository> {
    private final HostModule module;
    private final Provider<CartService> cartServiceProvider;

    public CartAdapterFactory(HostModule module, Provider<CartService> cartServiceProvider) {
        this.module = module;
        this.cartServiceProvider = cartServiceProvider;
    }

    @Override
    public CartRepository get() {
        return provideCartAdapter(module, cartServiceProvider.get());
    }

    public static CartAdapterFactory create(HostModule module, Provider<CartService> cartServiceProvider) {
        return new CartAdapterFactory(module, cartServiceProvider);
    }

    public static CartRepository provideCartAdapter(HostModule instance, CartService cartService) {
        // A null from the module is turned into a NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.provideCartAdapter(cartService));
    }
}
