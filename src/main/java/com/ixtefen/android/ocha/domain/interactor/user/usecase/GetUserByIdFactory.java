/*
 * Dagger factory that assembles a GetUserById task from providers of the job executor, the result
 * scheduler and the user repository.
 */
package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetUserByIdFactory implements Factory<GetUserById> {
  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  private Provider<UserRepository> repositoryProvider;

  public GetUserByIdFactory(Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<UserRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserById get() {
    // Every call pulls fresh values from the three providers and builds a new task. The id still
    // has to be set on that task afterwards.
    return createInstance();
  }

  public GetUserById createInstance() {
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
  }

  /**
   * Static builder for callers that hold the dependencies directly. Being in the same package lets
   * it use the protected constructor.
   */
  public static GetUserById newInstance(JobExecutor executor, SchedulerProvider postExecutionThread, UserRepository repository) {
    return new GetUserById(executor, postExecutionThread, repository);
  }
}
