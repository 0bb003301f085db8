package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CategoryService, built by ServiceModule2.provideCategoryService from the providers below.
 */
public final class ProvideCategoryServiceFactory implements Factory<CategoryService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideCategoryServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CategoryService get() {
        return provideCategoryService(module, retrofitProvider.get());
    }

    public static ProvideCategoryServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideCategoryServiceFactory(module, retrofitProvider);
    }

    public static CategoryService provideCategoryService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCategoryService(retrofit));
    }
}
