/*
 * Supplies a PushTokenClient by passing a NotificationService to
 * AppModule.provideNotificationHelper. The NotificationService comes through a provider and is
 * read inside get(), so building this factory does not build the service. What the client does
 * with the service is decided in AppModule, not here.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideNotificationHelperFactory implements dagger.internal.Factory<PushTokenClient> {
    private final AppModule module;
    private final javax.inject.Provider<NotificationService> notificationServiceProvider;

    public ProvideNotificationHelperFactory(
            AppModule module,
            javax.inject.Provider<NotificationService> notificationServiceProvider) {
        this.module = module;
        this.notificationServiceProvider = notificationServiceProvider;
    }


    @Override
    public PushTokenClient get() {
        // Each call resolves the service again and asks the module for a new PushTokenClient.
        return provideNotificationHelper(module, notificationServiceProvider.get());
    }

    public static ProvideNotificationHelperFactory create(
            AppModule module,
            javax.inject.Provider<NotificationService> notificationServiceProvider) {
        return new ProvideNotificationHelperFactory(module, notificationServiceProvider);
    }

    public static PushTokenClient provideNotificationHelper(
            AppModule instance,
            NotificationService notificationService) {
        // The module method's name differs from the type it returns, PushTokenClient. A null
        // return still triggers the NullPointerException from checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationHelper(notificationService));
    }
}
