/*
 * Asks the local data store whether a data sync is needed and, when it is, starts the data version
 * sync job as a side effect. The Boolean from isSyncRequired still reaches the subscriber
 * unchanged. Callers therefore see the flag whether or not a sync was started.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.functions.Action1;

/**
 * Use case for check if shop enable dualScreen setting.
 */

public final class CheckShopDualScreenTask extends BaseTask<Boolean> {
  private final DualScreenDataStore dualScreenDataStore;
  private final DataVersionSyncJob syncRemoteDataTask;

  public CheckShopDualScreenTask(
      DualScreenDataStore _dualScreenDataStore,
      DataVersionSyncJob _syncRemoteDataTask,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super((Executor) batchExecutor, postExecutionThread);
    dualScreenDataStore = _dualScreenDataStore;
    syncRemoteDataTask = _syncRemoteDataTask;
  }

  @Override
  protected Observable<Boolean> createObservable() {
    Observable<Boolean> observable = dualScreenDataStore.isSyncRequired()
        .doOnNext(new Action1<Boolean>() {
          @Override
          public final void call(Boolean it) {
            // Each true emission starts the sync job once, while false starts nothing. The emitted
            // Boolean is unboxed here, so a null emission throws.
            if (it) {
              AppLog.logInfo("CheckShopDualScreenTask: mSyncRemoteDataTask()-> do /api/version/data interface");
              syncRemoteDataTask.execute();
            }

          }
        });
    return observable;
  }

}
