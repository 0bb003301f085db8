/*
 * Builds an Rx chain that invalidates a push token that was uploaded before. It first reads the
 * store's uploaded flag. Only when that flag is set and the stored model has a nonzero shop id and
 * uid does it mark the model invalid and save it; otherwise it passes true straight on. A true
 * result, whether from the save or from the skip, clears the uploaded flag.
 */
package com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.MobileAppPushTokenStatus;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Marks the uploaded MobileAppPushToken as invalid.
 */

public class RemovePushTokenUseCase extends BaseTask<Boolean> {

  private PushTokenStore tokenStore;

  protected RemovePushTokenUseCase(JobExecutor jobExecutor,
      SchedulerProvider postExecutionThread,
      PushTokenStore pushTokenStore) {
    super(jobExecutor, postExecutionThread);
    this.tokenStore = pushTokenStore;
  }

  @Override
  public Observable<Boolean> createObservable() {
    return Observable.fromCallable((Callable<Boolean>) new Func0<Boolean>() {
      @Override
      public Boolean call() {
        return tokenStore.isTokenUploaded();
      }
    }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Boolean uploaded) {
        if (uploaded) {
          PushTokenModel pushTokenModel = tokenStore.getPushToken();
          // With a zero shop id or uid nothing is saved, and the chain falls through to
          // just(true).
          if (pushTokenModel.shopId != 0 && pushTokenModel.uid != 0) {
            AppLog.logDebug("removeToken started " + pushTokenModel.shopId + " " + pushTokenModel.uid);
            pushTokenModel.status = MobileAppPushTokenStatus.STATUS_INVALID.id;
            return tokenStore.savePushToken(pushTokenModel);
          }
        }
        // Skipping counts as success, so the map step below still clears the uploaded flag even
        // when nothing was invalidated.
        return Observable.just(true);
      }
    }).map(new Func1<Boolean, Boolean>() {
      @Override
      public Boolean call(Boolean result) {
        // A false from savePushToken leaves the uploaded flag set, so a later run tries the
        // removal again.
        if (result) {
          AppLog.logDebug("removeToken successful");
          tokenStore.setTokenUploaded(false);
        }
        return result;
      }
    });
  }


}
