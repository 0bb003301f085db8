/*
 * Supplies a CashDrawerService by taking a Retrofit instance from its provider and handing it to
 * ServiceModule2's provideCashDrawerService method.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CashDrawerServiceFactory implements Factory<CashDrawerService> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public CashDrawerServiceFactory(ServiceModule2 serviceModule, Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CashDrawerService get() {
    // The Retrofit provider is asked on every get(), so this factory adds no caching of its own.
    return provideCashDrawerService(serviceModule, retrofitProvider.get());
  }

  public static CashDrawerServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new CashDrawerServiceFactory(serviceModule, retrofitProvider);
  }

  public static CashDrawerService provideCashDrawerService(ServiceModule2 instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    // A bad binding then fails here instead of as a later null dereference.
    return Preconditions.checkNotNullFromProvides(instance.provideCashDrawerService(retrofit));
  }
}
