/*
 * Supplies the LoginService type consumed by both LoginInteractorFactory and
 * LoginRepositoryFactory. It gives a Retrofit from its provider to ServiceModule2's
 * provideLoginService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LoginServiceFactory implements Factory<LoginService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public LoginServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    // Retrofit is resolved at call time, and the factory caches nothing.
    return provideLoginService(serviceModule, retrofitProvider.get());
  }

  public static LoginServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new LoginServiceFactory(serviceModule, retrofitProvider);
  }

  public static LoginService provideLoginService(ServiceModule2 instance, Retrofit retrofit) {
    // Throws a NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
  }
}
