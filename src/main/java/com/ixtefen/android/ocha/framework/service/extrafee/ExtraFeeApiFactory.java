/*
 * Dagger factory for ExtraFeeApi. Both get() and provide() fetch a service from the provider and
 * construct a new ExtraFeeApi, so nothing is cached here.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtraFeeApiFactory implements Factory {
    private final Provider<ExtraFeeService> serviceProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ExtraFeeApiFactory(Provider<ExtraFeeService> provider) {
        this.serviceProvider = provider;
    }

    public ExtraFeeApi provide() {
        return newInstance(this.serviceProvider.get());
    }

    public static ExtraFeeApiFactory create(Provider<ExtraFeeService> provider) {
        return new ExtraFeeApiFactory(provider);
    }

    public static ExtraFeeApi newInstance(ExtraFeeService extraFeeService) {
        return new ExtraFeeApi(extraFeeService);
    }
}
