/*
 * Derives a LoginTokenApi from a LoginService via ServiceModule2's provideLoginTokenApi.
 * LoginRepositoryFactory takes the same LoginService type to build a LoginRemote, so both bindings
 * depend on one service type.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginInteractorFactory implements Factory<LoginTokenApi> {
  private final ServiceModule2 serviceModule;

  private final Provider<LoginService> serviceProvider;

  public LoginInteractorFactory(ServiceModule2 serviceModule, Provider<LoginService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoginTokenApi get() {
    // LoginService is resolved on each call, before the module runs.
    return provideLoginInteractor(serviceModule, serviceProvider.get());
  }

  public static LoginInteractorFactory create(ServiceModule2 serviceModule,
      Provider<LoginService> serviceProvider) {
    return new LoginInteractorFactory(serviceModule, serviceProvider);
  }

  public static LoginTokenApi provideLoginInteractor(ServiceModule2 instance,
      LoginService service) {
    // A null result from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginTokenApi(service));
  }
}
