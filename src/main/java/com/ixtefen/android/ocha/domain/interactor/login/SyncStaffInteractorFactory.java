/*
 * Builds SyncStaffInteractor instances for Dagger from four providers. create wraps the providers
 * in a factory, and get pulls a current value from each provider and hands them to newInstance,
 * which calls the constructor. Because get asks the providers on every call, each call yields a
 * new interactor whose dependencies follow the providers' own scoping.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for {@link SyncStaffInteractor}.
 *
 * @see Factory
 */
public final class SyncStaffInteractorFactory implements Factory<SyncStaffInteractor> {
  private final Provider<LoginTokenStore> tokenStoreProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<JobExecutor> jobExecutorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public SyncStaffInteractorFactory(Provider<LoginTokenStore> tokenStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<JobExecutor> jobExecutorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.jobExecutorProvider = jobExecutorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SyncStaffInteractor get() {
    return newInstance(tokenStoreProvider.get(), userRepositoryProvider.get(),
        jobExecutorProvider.get(), schedulerProvider.get());
  }

  public static SyncStaffInteractorFactory create(Provider<LoginTokenStore> tokenStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<JobExecutor> jobExecutorProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new SyncStaffInteractorFactory(tokenStoreProvider, userRepositoryProvider,
        jobExecutorProvider, schedulerProvider);
  }

  /**
   * newInstance needs no factory instance and takes the dependencies in constructor order: token
   * store, repository, executor, schedulers.
   */
  public static SyncStaffInteractor newInstance(LoginTokenStore tokenStore,
      UserRepository userRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
    return new SyncStaffInteractor(tokenStore,userRepository,jobExecutor,schedulerProvider);
  }
}
