/*
 * Dagger factory that builds CheckShopDualScreenTask from four providers. create() only stores the
 * providers. Each get() asks every provider for a value and passes the results to newInstance.
 * Whether dependencies are shared between tasks depends on the providers' own scoping, and
 * newInstance also builds the task directly from ready objects.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckShopDualScreenTask_Factory implements Factory<CheckShopDualScreenTask> {
  private final Provider<DualScreenDataStore> dualScreenDataStore;

  private final Provider<DataVersionSyncJob> syncRemoteDataTask;

  private final Provider<JobExecutor> batchExecutor;

  private final Provider<SchedulerProvider> postExecutionThread;

  public CheckShopDualScreenTask_Factory(Provider<DualScreenDataStore> _dualScreenDataStoreProvider,
      Provider<DataVersionSyncJob> _syncRemoteDataTaskProvider,
      Provider<JobExecutor> batchExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    dualScreenDataStore = _dualScreenDataStoreProvider;
    syncRemoteDataTask = _syncRemoteDataTaskProvider;
    batchExecutor = batchExecutorProvider;
    postExecutionThread = postExecutionThreadProvider;
  }

  @Override
  public CheckShopDualScreenTask get() {
    // Providers are read in constructor order: data store, sync job, executor, scheduler. Changing
    // the task's constructor means changing this call and newInstance together.
    return
        newInstance(dualScreenDataStore.get(), syncRemoteDataTask.get(), batchExecutor.get(), postExecutionThread.get());
  }

  /**
   * Stores the providers without resolving any of them, so no task or dependency is created until
   * get() runs.
   */
  public static CheckShopDualScreenTask_Factory create(Provider<DualScreenDataStore> _dualScreenDataStoreProvider, Provider<DataVersionSyncJob> _syncRemoteDataTaskProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new CheckShopDualScreenTask_Factory(_dualScreenDataStoreProvider, _syncRemoteDataTaskProvider, batchExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Plain constructor call, usable without providers.
   */
  public static CheckShopDualScreenTask newInstance(DualScreenDataStore _dualScreenDataStore, DataVersionSyncJob _syncRemoteDataTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    return new CheckShopDualScreenTask(_dualScreenDataStore, _syncRemoteDataTask, batchExecutor, postExecutionThread);
  }
}
