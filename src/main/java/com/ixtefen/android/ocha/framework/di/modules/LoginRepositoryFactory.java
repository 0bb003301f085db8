/*
 * Derives a LoginRemote from a LoginService, obtained from its provider, through ServiceModule2's
 * provideLoginRemote. LoginServiceFactory in this package makes that service type from Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginRepositoryFactory implements Factory<LoginRemote> {
  private final ServiceModule2 serviceModule;

  private final Provider<LoginService> serviceProvider;

  public LoginRepositoryFactory(ServiceModule2 serviceModule, Provider<LoginService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoginRemote get() {
    // Each call resolves the service again. The same type also feeds LoginInteractorFactory.
    return provideLoginRepository(serviceModule, serviceProvider.get());
  }

  public static LoginRepositoryFactory create(ServiceModule2 serviceModule,
      Provider<LoginService> serviceProvider) {
    return new LoginRepositoryFactory(serviceModule, serviceProvider);
  }

  public static LoginRemote provideLoginRepository(ServiceModule2 instance,
      LoginService service) {
    // A null LoginRemote is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRemote(service));
  }
}
