/*
 * Uploads one dual-screen image through the data store. setImageBody must be called first to build
 * the request body. createObservable then sends that body with uploadImage. If no body was ever
 * set, it instead emits a single null ImageResponseModel without calling the store.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class UploadDualScreenImageTask extends BaseTask<ImageResponseModel> {

  private final DualScreenDataStore dualScreenDataStore;

  private ImageBodyModel imageBody;

  /**
   * Each call builds a fresh body that replaces the previous one, and logs it through toString,
   * which includes the full content string.
   */
  public final void setImageBody(String content, String name) {
    imageBody = new ImageBodyModel();
    imageBody.imageContent = content;
    imageBody.imageName = name;
    AppLog.logInfo(Intrinsics.stringPlus("DualScreenUploadTask: setImageBodyMode() -> image: ", imageBody));
  }

  public UploadDualScreenImageTask(DualScreenDataStore _dualScreenDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super((Executor) batchExecutor, postExecutionThread);
    dualScreenDataStore = _dualScreenDataStore;
  }

  @Override
  protected Observable<ImageResponseModel> createObservable() {
    Observable observable ;

    // This branch avoids calling uploadImage without a body, so subscribers must accept a null
    // item.
    if (imageBody == null) {
      observable = Observable.just((ImageResponseModel) null);
    } else {
      observable = dualScreenDataStore.uploadImage(imageBody);
    }
    return observable;
  }
}
