/*
 * Runs a two-step password login against the server. The first step prepares the login to obtain a
 * salt and a verify code, and the second exchanges them for a token. On some network errors it
 * falls back to a locally stored staff token. setCredentialsWithCode selects the path that clears
 * the stored token and sends the user's verify code, while setCredentials selects the path that
 * sends the stored token. The token model then goes through the same shop settings lookup as the
 * other login tasks, and doOnNext records the login time, caches the model and stores the staff
 * token. The stream both reads and writes the instance fields username and messages, so one
 * instance should run one login at a time.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRequestModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OnlineLoginUseCase
  extends CommunicationTask<LoginRespWithHostInfoData>
{
  private final LoginTokenApi loginRequest;
  private final LoginCache loginTokenDataStore;
  private List<LoginMessage> messages;
  private String password;
  private String username;
  private String verifyCode;
  private final UserSessionStore shopHostInfoTask;
  /**
   * Starts true, so an instance used before either setter takes the verify-code path.
   */
  private boolean hasVerifyCode = true;
  private final LoginTokenStore staffLoginDataStore;
  private final LoginRemote tokenRequestStore;
  
  public OnlineLoginUseCase(LoginTokenApi loginRequest, LoginRemote tokenRequestStore, EventBus eventBus, LoginCache loginTokenDataStore, LoginTokenStore staffLoginDataStore, UserSessionStore shopHostInfoTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(eventBus, batchExecutor, postExecutionThread);
    this.loginRequest = loginRequest;
    this.tokenRequestStore = tokenRequestStore;
    this.loginTokenDataStore = loginTokenDataStore;
    this.staffLoginDataStore = staffLoginDataStore;
    this.shopHostInfoTask = shopHostInfoTask;
  }
  
  @Override
  public Observable<LoginRespWithHostInfoData> createObservable()
  {
    // username and password are read here when createObservable runs, while the callbacks below
    // read the fields again when they execute.
    return loginRequest.preparePasswordLogin(username, password).flatMap(new Func1<MobileVerifyResponseModel, Observable<GetLoginTokenResponseModel>>()
    {
      @Override
      public Observable<GetLoginTokenResponseModel> call(final MobileVerifyResponseModel response)
      {
        // A non-empty newMobile from the server replaces username for the rest of this login,
        // including the token lookups and saves below.
        if (!StringUtils.isEmpty(response.newMobile)) {
          username = response.newMobile;
        }
        // messages is kept in a field so that both result branches of the later flatMap can attach
        // it.
        messages = response.messages;
        if (hasVerifyCode)
        {
          // clearToken runs before the login request is made, whatever the outcome of that
          // request.
          staffLoginDataStore.clearToken(username, password);
          return tokenRequestStore.loginWithPassword(verifyCode, response.salt, response.verifyCode);
        }
        // In stored-token mode the token saved for this user and password is sent in place of a
        // verify code.
        String token = staffLoginDataStore.getTokenForUser(username, password);
        return tokenRequestStore.loginWithPasswordHash(token, response.salt, response.verifyCode);
      }
    }).onErrorReturn(new Func1<Throwable, GetLoginTokenResponseModel>()
    {
      @Override
      public GetLoginTokenResponseModel call(Throwable throwable)
      {
        // Any other throwable, and a fallback that finds no stored token, is rethrown, so the
        // error reaches the subscriber.
        if ((throwable instanceof NetworkException))
        {
          NetworkException networkException = (NetworkException)throwable;
          // on these network errors fall back to the locally stored staff token
          if ((networkException.getErrorCode() == 5) || (networkException.getErrorCode() == -1) || (networkException.getErrorCode() == -2))
          {
            // verifyCode is passed as the third key; after setCredentials it is null.
            LoginRequestModel requestModel = staffLoginDataStore.getStaffTokenByPin(username, password, verifyCode);
            if (requestModel == null) {
              throw ((BaseRuntimeException)throwable);
            }
            staffLoginDataStore.saveToken(username, password, verifyCode);
            // The fallback model is stamped with the current time, which doOnNext then passes to
            // TimeUtils.setLoginTime.
            requestModel.tokenResponseModel.loginTimeMs = TimeUtils.now();
            return requestModel.tokenResponseModel;
          }
        }
        throw ((BaseRuntimeException)throwable);
      }
    }).flatMap(new Func1<GetLoginTokenResponseModel, Observable<? extends LoginRespWithHostInfoData>>()
    {
      @Override
      public Observable<? extends LoginRespWithHostInfoData> call(final GetLoginTokenResponseModel loginResp)
      {
        // A null reply or a pending-branch chain owner skips shop settings; the result still
        // carries the server messages.
        if ((loginResp == null) || (loginResp.isChainOwnerPendingBranch())) {
          return Observable.just(loginResp).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfoData>()
          {
            @Override
            public LoginRespWithHostInfoData call(GetLoginTokenResponseModel model)
            {
              return new LoginRespWithHostInfoData(model, null, null, messages);
            }
          });
        }
        // The session and the settings store get the shop id before fetchShopSettings runs.
        LoginSession.setIssuedAt(loginResp.shopId);
        shopHostInfoTask.setShopId(loginResp.shopId);
        return shopHostInfoTask.fetchShopSettings().map(new Func1<ShopSettings, LoginRespWithHostInfoData>()
        {
          @Override
          public LoginRespWithHostInfoData call(ShopSettings shopSettings)
          {
            HostConfig hostConfig = null;
            GetLoginTokenResponseModel model = loginResp;
            if (shopSettings != null) {
              hostConfig = shopSettings.hostInfo;
            }
            return new LoginRespWithHostInfoData(model, null, hostConfig, messages);
          }
        });
      }
    }).doOnNext(new Action1<LoginRespWithHostInfoData>()
    {
      @Override
      public void call(LoginRespWithHostInfoData data)
      {
        // data is not null-checked here because both branches of the flatMap above always build a
        // result object.
        GetLoginTokenResponseModel model = data.getLoginResp();
        if (model != null)
        {
          TimeUtils.setLoginTime(model.loginTimeMs);
          loginTokenDataStore.save(model);
          // This save happens only in verify-code mode; after setCredentials verifyCode is null,
          // so only the cache is updated.
          if (verifyCode != null) {
            staffLoginDataStore.saveToken(username, password, verifyCode);
          }
        }
      }
    });
  }
  
  public void setCredentials(String username, String password)
  {
    this.username = username;
    this.password = password;
    // Switches to stored-token mode and clears the old verifyCode.
    this.verifyCode = null;
    hasVerifyCode = false;
  }
  
  /**
   * Selects the verify-code path; the code is also used as the third key for the staff token
   * lookups and saves.
   */
  public void setCredentialsWithCode(String username, String password, String verifyCode)
  {
    this.username = username;
    this.password = password;
    this.verifyCode = verifyCode;
    hasVerifyCode = true;
  }
}
