package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for DiscountService, built by ServiceModule2.provideDiscountService from the providers below.
 */
public final class ProvideDiscountServiceFactory implements Factory<DiscountService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideDiscountServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DiscountService get() {
        return provideDiscountService(module, retrofitProvider.get());
    }

    public static ProvideDiscountServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideDiscountServiceFactory(module, retrofitProvider);
    }

    public static DiscountService provideDiscountService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideDiscountService(retrofit));
    }
}
