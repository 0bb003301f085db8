package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for PopNotificationDataSource, built by ServiceModule2.providePopNotificationDataSource from the providers below.
 */
public final class ProvidePopNotificationDataSourceFactory implements Factory<PopNotificationDataSource> {
    private final ServiceModule2 module;
    private final Provider<PopNotificationService> popNotificationServiceProvider;

    public ProvidePopNotificationDataSourceFactory(ServiceModule2 module, Provider<PopNotificationService> popNotificationServiceProvider) {
        this.module = module;
        this.popNotificationServiceProvider = popNotificationServiceProvider;
    }

    @Override
    public PopNotificationDataSource get() {
        return providePopNotificationDataSource(module, popNotificationServiceProvider.get());
    }

    public static ProvidePopNotificationDataSourceFactory create(ServiceModule2 module, Provider<PopNotificationService> popNotificationServiceProvider) {
        return new ProvidePopNotificationDataSourceFactory(module, popNotificationServiceProvider);
    }

    public static PopNotificationDataSource providePopNotificationDataSource(ServiceModule2 instance, PopNotificationService popNotificationService) {
        return Preconditions.checkNotNullFromProvides(instance.providePopNotificationDataSource(popNotificationService));
    }
}
