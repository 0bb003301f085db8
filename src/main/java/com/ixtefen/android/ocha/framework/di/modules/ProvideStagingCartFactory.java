package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger-style factory for StagingCart, built by ServiceModule2.provideStagingCart from the providers below.
 */
public final class ProvideStagingCartFactory implements Factory<StagingCart> {
    private final ServiceModule2 module;

    public ProvideStagingCartFactory(ServiceModule2 module) {
        this.module = module;
    }

    @Override
    public StagingCart get() {
        return provideStagingCart(module);
    }

    public static ProvideStagingCartFactory create(ServiceModule2 module) {
        return new ProvideStagingCartFactory(module);
    }

    public static StagingCart provideStagingCart(ServiceModule2 instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideStagingCart());
    }
}
