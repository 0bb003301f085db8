/*
 * Dagger factory for GetOchaDualScreenAdTask, holding providers for the data store, job executor
 * and scheduler. create() only stores them. get() resolves all three on each call and builds a new
 * task through newInstance, which can also be called directly with ready objects.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOchaDualScreenAdTask_Factory implements Factory<GetOchaDualScreenAdTask> {

  private final Provider<DualScreenDataStore> dualScreenDataStore;

  private final Provider<JobExecutor> batchExecutor;

  private final Provider<SchedulerProvider> postExecutionThread;

  public GetOchaDualScreenAdTask_Factory(Provider<DualScreenDataStore> _dualScreenDataStoreProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    dualScreenDataStore = _dualScreenDataStoreProvider;
    batchExecutor = batchExecutorProvider;
    postExecutionThread = postExecutionThreadProvider;
  }

  @Override
  public  GetOchaDualScreenAdTask get() {
    // Provider order must match the task constructor: data store, executor, scheduler. Every call
    // returns a new task, while the dependencies it receives depend on each provider's scoping.
    return newInstance(dualScreenDataStore.get(), batchExecutor.get(), postExecutionThread.get());
  }

  public static  GetOchaDualScreenAdTask_Factory create(Provider<DualScreenDataStore> _dualScreenDataStoreProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new GetOchaDualScreenAdTask_Factory(_dualScreenDataStoreProvider, batchExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Builds the task directly from ready objects, without providers.
   */
  public static GetOchaDualScreenAdTask newInstance(DualScreenDataStore _dualScreenDataStore,
                                                    JobExecutor batchExecutor,
                                                    SchedulerProvider postExecutionThread) {
    return new GetOchaDualScreenAdTask(_dualScreenDataStore, batchExecutor, postExecutionThread);
  }

}
