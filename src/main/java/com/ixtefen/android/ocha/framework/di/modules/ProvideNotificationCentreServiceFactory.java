package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for NotificationCentreService, built by ServiceModule2.provideNotificationCentreService from the providers below.
 */
public final class ProvideNotificationCentreServiceFactory implements Factory<NotificationCentreService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideNotificationCentreServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NotificationCentreService get() {
        return provideNotificationCentreService(module, retrofitProvider.get());
    }

    public static ProvideNotificationCentreServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvideNotificationCentreServiceFactory(module, retrofitProvider);
    }

    public static NotificationCentreService provideNotificationCentreService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationCentreService(retrofit));
    }
}
