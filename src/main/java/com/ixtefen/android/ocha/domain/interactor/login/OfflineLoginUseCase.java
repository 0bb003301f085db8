/*
 * Performs a login without the server by checking stored staff tokens against the data given to
 * setOfflineLoginData. It then resolves the shop's host configuration and caches the result. The
 * first map looks up a token by owner mobile, user name and password. concatMap loads the shop
 * settings and refuses a device that is an enabled previous host. doOnNext saves the login
 * response and may post a ReceiptEvent on the shared event bus.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ReceiptEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRequestModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class OfflineLoginUseCase
  extends CommunicationTask<LoginRespWithHostInfoData>
{
  private OfflineLoginData offlineLoginData;
  private final LoginCache loginTokenDataStore;
  private final UserSessionStore shopHostInfoTask;
  private final LoginTokenStore staffLoginDataStore;
  
  public OfflineLoginUseCase(LoginTokenStore staffLoginDataStore, UserSessionStore shopHostInfoTask, LoginCache loginTokenDataStore, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(eventBus, batchExecutor, postExecutionThread);
    this.staffLoginDataStore = staffLoginDataStore;
    this.shopHostInfoTask = shopHostInfoTask;
    this.loginTokenDataStore = loginTokenDataStore;
  }
  
  @Override
  protected Observable<LoginRespWithHostInfoData> createObservable()
  {
    // Observable.just captures offlineLoginData when createObservable runs, so setOfflineLoginData
    // must be called first, and later calls do not affect a stream that is already built.
    Observable<LoginRespWithHostInfoData> observable = Observable.just(offlineLoginData).map(new Func1<OfflineLoginData, GetLoginTokenResponseModel>()
    {
      @Override
      public final GetLoginTokenResponseModel call(OfflineLoginData loginData)
      {
        // Null login data yields a null model, which the concatMap below wraps in a result whose
        // parts are all null, and doOnNext then saves nothing.
        if (loginData == null) {
          return null;
        }
        LoginRequestModel requestModel = staffLoginDataStore.getStaffTokenByPin(loginData.getOwnerMobile(), loginData.getUserName(), loginData.getPassword());
        if (requestModel != null)
        {
          // On a match the token is saved again, and the returned model carries the time of this
          // offline login rather than the stored time.
          staffLoginDataStore.saveToken(loginData.getOwnerMobile(), loginData.getUserName(), loginData.getPassword());
          requestModel.tokenResponseModel.loginTimeMs = TimeUtils.now();
          return requestModel.tokenResponseModel;
        }
        // The second lookup, which leaves out the password, tells a wrong password (110) apart
        // from a user with no token at all (101).
        if (staffLoginDataStore.getStaffToken(loginData.getOwnerMobile(), loginData.getUserName()) != null) {
          throw new NoTokenFoundException(110, "invalid password for user: " + loginData.getUserName() + "...");
        }
        throw new NoTokenFoundException(101, "no token found for user: " + loginData.getUserName() + " ...");
      }
    }).concatMap(new Func1<GetLoginTokenResponseModel, Observable<LoginRespWithHostInfoData>>()
    {
      @Override
      public final Observable<LoginRespWithHostInfoData> call(final GetLoginTokenResponseModel model)
      {
        // Only a non-null model that is not a pending-branch chain owner goes through shop
        // settings; every other model becomes a result with no host info.
        if ((model != null) && (!model.isChainOwnerPendingBranch()))
        {
          shopHostInfoTask.setShopId(model.shopId);
          return shopHostInfoTask.fetchShopSettings().map(new Func1<ShopSettings, LoginRespWithHostInfoData>()
          {
            @Override
            public final LoginRespWithHostInfoData call(ShopSettings shopSettings)
            {
              HostConfig hostConfig;
              if (shopSettings == null) {
                hostConfig = null;
              } else {
                hostConfig = shopSettings.hostInfo;
              }
              // offline login is not supported on a host device
              if ((hostConfig != null) && (hostConfig.isHostEnabled()) && (hostConfig.isPreviousHost())) {
                throw new NetworkException(11, "not supported for host device use offline login...");
              }
              // The session shop id is set only after the host check passes, so a refused host
              // device leaves it unchanged.
              LoginSession.setIssuedAt(model.shopId);
              return new LoginRespWithHostInfoData(model, null, shopSettings == null ? null : shopSettings.hostInfo, null);
            }
          });
        }
        return Observable.just(model).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfoData>()
        {
          @Override
          public final LoginRespWithHostInfoData call(GetLoginTokenResponseModel ignored)
          {
            return new LoginRespWithHostInfoData(model, null, null, null);
          }
        });
      }
    }).doOnNext(new Action1<LoginRespWithHostInfoData>()
    {
      @Override
      public final void call(LoginRespWithHostInfoData data)
      {
        if (data != null)
        {
          GetLoginTokenResponseModel model = data.getLoginResp();
          if (model != null)
          {
            getLoginTokenDataStore().save(model);
            // A ReceiptEvent is posted only when the new login's rental data changed from the current
            // session's.
            if ((model.hardwareRental != null) && (LoginSession.getLoginModel() != null) && (model.hardwareRental.isChangedFrom(LoginSession.getLoginModel().hardwareRental))) {
              // The event carries the new rental data; if either the new rental data or the
              // session model is null, no event is posted.
              getCommunication().post(new ReceiptEvent(model.hardwareRental));
            }
          }
        }
      }
    });
    return observable;
  }
  
  /**
   * Exposes the login cache that doOnNext saves into.
   */
  public final LoginCache getLoginTokenDataStore()
  {
    return loginTokenDataStore;
  }
  
  public final void setOfflineLoginData(String mobile, String userName, String pwd)
  {
    // Each call replaces the whole data object, so a stream built earlier keeps the values it
    // captured.
    offlineLoginData = new OfflineLoginData(mobile, userName, pwd);
  }
}
