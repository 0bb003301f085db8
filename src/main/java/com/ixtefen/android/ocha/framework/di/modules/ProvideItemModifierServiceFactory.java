package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ItemModifierService, built by ServiceModule2.provideItemModifierService from the providers below.
 */
public final class ProvideItemModifierServiceFactory implements Factory<ItemModifierService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideItemModifierServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ItemModifierService get() {
        return provideItemModifierService(module, retrofitProvider.get());
    }

    public static ProvideItemModifierServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideItemModifierServiceFactory(module, retrofitProvider);
    }

    public static ItemModifierService provideItemModifierService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideItemModifierService(retrofit));
    }
}
