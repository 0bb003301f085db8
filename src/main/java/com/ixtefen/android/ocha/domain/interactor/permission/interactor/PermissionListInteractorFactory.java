/*
 * Builds PermissionListInteractor instances for Dagger. get and create pull a value from each of
 * the three providers and pass them to the static create. The static create calls the interactor's
 * protected constructor, which it can reach from within the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.permission.interactor;

import com.ixtefen.android.ocha.domain.interactor.permission.datastore.PermissionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionListInteractorFactory implements Factory<PermissionListInteractor> {
  private Provider<PermissionDataStore> permissionDataStoreProvider;

  private Provider<JobExecutor> batchExecutorProvider;

  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public PermissionListInteractorFactory(
      Provider<PermissionDataStore> permissionDataStoreProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.permissionDataStoreProvider = permissionDataStoreProvider;
    this.batchExecutorProvider = batchExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public PermissionListInteractor get() {
    return create();
  }

  public PermissionListInteractor create() {
    // Every call asks each provider again, so each get yields a new interactor with its own
    // refresh flag.
    return create(permissionDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Lets callers that already hold the dependencies build an interactor without going through
   * providers.
   */
  public static PermissionListInteractor create(PermissionDataStore permissionDataStore,
      JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new PermissionListInteractor(permissionDataStore, batchExecutor, postExecutionThread);
  }
}
