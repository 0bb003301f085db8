/*
 * Supplies the domain PopNotificationRepository by passing a PopNotificationDataSource to
 * ServiceModule.providePopNotificationRepository, which wraps it in the framework class of the
 * same simple name. This is the last step of a chain: Retrofit gives a PopNotificationService, the
 * service gives the data source, and the data source gives this repository.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;

public final class ProvidePopNotificationUseCaseFactory implements dagger.internal.Factory<PopNotificationRepository> {
  private final ServiceModule module;

  /**
   * Despite its name, this provider yields the data source, not a repository.
   */
  private final javax.inject.Provider<PopNotificationDataSource> popNotificationRepositoryProvider;

  public ProvidePopNotificationUseCaseFactory(
      ServiceModule module,
      javax.inject.Provider<PopNotificationDataSource> popNotificationRepositoryProvider) {
    this.module = module;
    this.popNotificationRepositoryProvider = popNotificationRepositoryProvider;
  }


  @Override
  public PopNotificationRepository get() {
    // The data source is resolved per call, so each get() yields a new repository around it.
    return providePopNotificationUseCase(module, popNotificationRepositoryProvider.get());
  }

  public static ProvidePopNotificationUseCaseFactory create(
      ServiceModule module,
      javax.inject.Provider<PopNotificationDataSource> popNotificationRepositoryProvider) {
    return new ProvidePopNotificationUseCaseFactory(
        module, popNotificationRepositoryProvider);
  }

  public static PopNotificationRepository providePopNotificationUseCase(
      ServiceModule instance, PopNotificationDataSource popNotificationDataSource) {
    // A null repository from the module makes checkNotNullFromProvides throw a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePopNotificationRepository(
            popNotificationDataSource));
  }
}
