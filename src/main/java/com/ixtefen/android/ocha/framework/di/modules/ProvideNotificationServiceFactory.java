/*
 * Supplies a NotificationService through AppModule.provideNotificationService, fed with the
 * Retrofit instance from its provider. Its output is the type that
 * ProvideNotificationHelperFactory takes as input.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notification.NotificationService;

import retrofit2.Retrofit;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideNotificationServiceFactory implements dagger.internal.Factory<NotificationService> {
    private final AppModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProvideNotificationServiceFactory(
            AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }


    @Override
    public NotificationService get() {
        // Retrofit is read only at get() time, so creating the factory does not require a Retrofit
        // yet.
        return provideNotificationService(module, retrofitProvider.get());
    }

    public static ProvideNotificationServiceFactory create(
            AppModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ProvideNotificationServiceFactory(module, retrofitProvider);
    }

    public static NotificationService provideNotificationService(
            AppModule instance, Retrofit retrofit) {
        // Null from AppModule becomes a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationService(retrofit));
    }
}
