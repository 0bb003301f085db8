/*
 * Fetches the Ocha dual-screen ad info. It logs the build step and returns the data store's
 * getAdInfo Observable unchanged, with no filtering or caching of its own.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import rx.Observable;

public final class GetOchaDualScreenAdTask extends BaseTask<OchaDualScreenAdResponse> {
  private final DualScreenDataStore dualScreenDataStore;

  public GetOchaDualScreenAdTask(DualScreenDataStore _dualScreenDataStore,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super((Executor) batchExecutor, postExecutionThread);
    dualScreenDataStore = _dualScreenDataStore;
  }

  @Override
  protected Observable<OchaDualScreenAdResponse> createObservable() {
    AppLog.logInfo("GetOchaDualScreenAdTask", "buildUseCaseObservable");
    // The store is asked again each time createObservable runs, rather than reusing an earlier
    // stream.
    return dualScreenDataStore.getAdInfo();
  }
}
