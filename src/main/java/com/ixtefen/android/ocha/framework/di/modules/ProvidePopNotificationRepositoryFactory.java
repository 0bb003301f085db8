/*
 * Supplies a PopNotificationDataSource by passing a PopNotificationService to
 * ServiceModule.providePopNotificationDataSource, which wraps the service in a
 * PopNotificationRemoteDataSource. Its output is the type that
 * ProvidePopNotificationUseCaseFactory takes as input, so it is the middle link between the
 * Retrofit-made service and the repository.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

public final class ProvidePopNotificationRepositoryFactory implements dagger.internal.Factory<PopNotificationDataSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<PopNotificationService> popNotificationServiceProvider;

  public ProvidePopNotificationRepositoryFactory(
      ServiceModule module,
      javax.inject.Provider<PopNotificationService> popNotificationServiceProvider) {
    this.module = module;
    this.popNotificationServiceProvider = popNotificationServiceProvider;
  }


  @Override
  public PopNotificationDataSource get() {
    // The service is resolved on each call, and a new remote data source wraps it.
    return providePopNotificationRepository(module, popNotificationServiceProvider.get());
  }

  public static ProvidePopNotificationRepositoryFactory create(
      ServiceModule module,
      javax.inject.Provider<PopNotificationService> popNotificationServiceProvider) {
    return new ProvidePopNotificationRepositoryFactory(
        module, popNotificationServiceProvider);
  }

  public static PopNotificationDataSource providePopNotificationRepository(
      ServiceModule instance, PopNotificationService popNotificationService) {
    // Despite this method's name, the module method it calls is providePopNotificationDataSource.
    // A null result throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.providePopNotificationDataSource(popNotificationService));
  }
}
