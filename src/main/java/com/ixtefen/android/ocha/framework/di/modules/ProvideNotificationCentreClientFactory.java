package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for NotificationCentreClient, built by ServiceModule2.provideNotificationCentreClient from the providers below.
 */
public final class ProvideNotificationCentreClientFactory implements Factory<NotificationCentreClient> {
    private final ServiceModule2 module;
    private final Provider<NotificationCentreService> notificationCentreServiceProvider;

    public ProvideNotificationCentreClientFactory(ServiceModule2 module, Provider<NotificationCentreService> notificationCentreServiceProvider) {
        this.module = module;
        this.notificationCentreServiceProvider = notificationCentreServiceProvider;
    }

    @Override
    public NotificationCentreClient get() {
        return provideNotificationCentreClient(module, notificationCentreServiceProvider.get());
    }

    public static ProvideNotificationCentreClientFactory create(ServiceModule2 module, Provider<NotificationCentreService> notificationCentreServiceProvider) {
        return new ProvideNotificationCentreClientFactory(module, notificationCentreServiceProvider);
    }

    public static NotificationCentreClient provideNotificationCentreClient(ServiceModule2 instance, NotificationCentreService notificationCentreService) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationCentreClient(notificationCentreService));
    }
}
