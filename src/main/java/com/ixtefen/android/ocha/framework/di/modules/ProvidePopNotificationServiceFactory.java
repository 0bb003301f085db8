/*
 * Supplies a PopNotificationService by letting ServiceModule.providePopNotificationService have
 * Retrofit generate an implementation of that interface. The Retrofit instance comes from the
 * provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

import retrofit2.Retrofit;

public final class ProvidePopNotificationServiceFactory implements dagger.internal.Factory<PopNotificationService> {
  private final ServiceModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ProvidePopNotificationServiceFactory(
      ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  @Override
  public PopNotificationService get() {
    // Retrofit is looked up lazily, once per get().
    return providePopNotificationService(module, retrofitProvider.get());
  }

  public static ProvidePopNotificationServiceFactory create(
      ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ProvidePopNotificationServiceFactory(module, retrofitProvider);
  }

  public static PopNotificationService providePopNotificationService(
      ServiceModule instance, Retrofit retrofit) {
    // A null service from the module is rejected with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePopNotificationService(retrofit));
  }
}
