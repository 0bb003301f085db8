/*
 * Supplies a PopNotificationService by passing a Retrofit from its provider to ServiceModule2's
 * providePopNotificationService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PopNotificationServiceFactory implements Factory<PopNotificationService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the references only. Retrofit is not touched until get(), so building the factory does
   * not resolve anything.
   */
  public PopNotificationServiceFactory(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PopNotificationService get() {
    return providePopNotificationService(serviceModule, retrofitProvider.get());
  }

  public static PopNotificationServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new PopNotificationServiceFactory(serviceModule, retrofitProvider);
  }

  public static PopNotificationService providePopNotificationService(ServiceModule2 instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never get a null service.
    return Preconditions.checkNotNullFromProvides(instance.providePopNotificationService(retrofit));
  }
}
