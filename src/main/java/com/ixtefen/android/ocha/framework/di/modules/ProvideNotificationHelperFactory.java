package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

/**
 * Factory that builds a PushTokenClient from a NotificationService via AppModule. It keeps no
 * instance, so scoping belongs to whoever holds the factory.
 */
public final class ProvideNotificationHelperFactory implements dagger.internal.b_2 {
    private final AppModule module;
    private final javax.a.a_2<NotificationService> notificationServiceProvider;

    public ProvideNotificationHelperFactory(
            AppModule module,
            javax.a.a_2<NotificationService> notificationServiceProvider) {
        this.module = module;
        this.notificationServiceProvider = notificationServiceProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public PushTokenClient get() {
        // Each call fetches the NotificationService anew from its provider, so this factory adds
        // no caching of its own.
        return provideNotificationHelper(module, notificationServiceProvider.b());
    }

    public static ProvideNotificationHelperFactory create(
            AppModule module,
            javax.a.a_2<NotificationService> notificationServiceProvider) {
        return new ProvideNotificationHelperFactory(module, notificationServiceProvider);
    }

    public static PushTokenClient provideNotificationHelper(
            AppModule instance,
            NotificationService notificationService) {
        // Any check on a null result comes from the wrapping call, not from AppModule.
        return dagger.internal.d.b(instance.provideNotificationHelper(notificationService));
    }
}
