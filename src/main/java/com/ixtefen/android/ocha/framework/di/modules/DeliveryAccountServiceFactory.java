/*
 * Supplies a DeliveryAccountManager. get() fetches a Retrofit from its provider and lets
 * ServiceModule2's provideDeliveryAccountManager build the manager from it.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DeliveryAccountServiceFactory implements Factory<DeliveryAccountManager> {
  private final ServiceModule2 serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryAccountServiceFactory(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryAccountManager get() {
    // Delegates to the static helper, so the instance path and direct callers share the same null
    // check.
    return provideDeliveryAccountService(serviceModule, retrofitProvider.get());
  }

  public static DeliveryAccountServiceFactory create(ServiceModule2 serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new DeliveryAccountServiceFactory(serviceModule, retrofitProvider);
  }

  public static DeliveryAccountManager provideDeliveryAccountService(ServiceModule2 instance,
      Retrofit retrofit) {
    // A null manager from the module is turned into an immediate NullPointerException. Consumers
    // never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryAccountManager(retrofit));
  }
}
