package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ExtraFeeService, built by ServiceModule2.provideExtraFeeService from the providers below.
 */
public final class ProvideExtraFeeServiceFactory implements Factory<ExtraFeeService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideExtraFeeServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ExtraFeeService get() {
        return provideExtraFeeService(module, retrofitProvider.get());
    }

    public static ProvideExtraFeeServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideExtraFeeServiceFactory(module, retrofitProvider);
    }

    public static ExtraFeeService provideExtraFeeService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideExtraFeeService(retrofit));
    }
}
