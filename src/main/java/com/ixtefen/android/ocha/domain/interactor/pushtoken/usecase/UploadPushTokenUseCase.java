/*
 * Builds an Rx chain that uploads the push token and then records it as uploaded. A run ends with
 * true at once when the store says the token is already uploaded and needsUpload is false.
 * Otherwise it applies any pending token and falls back to the token given to setNewToken when the
 * stored one is empty. It saves the model as valid only when shop id, uid and token are all
 * present. A true result clears needsUpload and sets the uploaded flag.
 */
package com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.MobileAppPushTokenStatus;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class UploadPushTokenUseCase extends BaseTask<Boolean> {

  private String newToken;
  private String pendingToken;
  private boolean needsUpload;
  private PushTokenStore tokenStore;

  protected UploadPushTokenUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
      PushTokenStore pushTokenStore) {
    super(jobExecutor, postExecutionThread);
    this.tokenStore = pushTokenStore;
  }

  /**
   * Must be called before the observable runs to take effect, and is used only when the stored
   * model holds no token.
   */
  public void setNewToken(String newToken) {
    this.newToken = newToken;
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
        if (uploaded && !needsUpload) {
          // no need to upload a second time
          return Observable.just(true);
        }
        // save the pending token.
        if (!StringUtils.isEmpty(pendingToken)) {
          tokenStore.updateToken(pendingToken);
        }

        PushTokenModel pushTokenModel = tokenStore.getPushToken();
        // An empty stored token is replaced by newToken; if newToken is also empty, the check
        // below ends the run with false.
        if (StringUtils.isEmpty(pushTokenModel.token)) {
          // token does not exist in PushTokenModel
          pushTokenModel.token = newToken;
        }
        // A missing shop id, uid or token ends the run with false, which leaves the uploaded flag
        // untouched, so a later run tries again.
        if (pushTokenModel.shopId != 0 && pushTokenModel.uid != 0
            && !StringUtils.isEmpty(pushTokenModel.token)) {
          AppLog.logDebug("UploadToken started " + pushTokenModel.shopId + " " + pushTokenModel.uid
              + " " + pushTokenModel.token);

          pushTokenModel.status = MobileAppPushTokenStatus.STATUS_VALID.id;

          // The boolean from savePushToken becomes the chain's result and decides whether the map
          // step marks the token uploaded.
          return tokenStore.savePushToken(pushTokenModel);
        }
        return Observable.just(false);
      }
    }).map(new Func1<Boolean, Boolean>() {
      @Override
      public Boolean call(Boolean result) {
        if (result) {
          AppLog.logDebug("UploadToken successful");
          // Resetting needsUpload here means a later run is skipped while the store's uploaded
          // flag stays set.
          needsUpload = false;
          tokenStore.setTokenUploaded(true);
        }
        return result;
      }
    });
  }

}
