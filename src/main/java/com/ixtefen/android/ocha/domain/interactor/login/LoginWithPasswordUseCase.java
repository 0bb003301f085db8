/*
 * Logs in with the credentials given to setCredentials, then resolves the shop's host
 * configuration and caches the login response. A remote reply that is null, or that belongs to a
 * chain owner with a pending branch, is wrapped with no host info. Any other reply goes through
 * fetchShopSettings for its shop. doOnNext then records the login time, marks the response as
 * logged in without a selected branch, and saves it to the login cache. setCredentials must be
 * called before createObservable, because the fields are read when the request is built.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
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

public class LoginWithPasswordUseCase
  extends BaseTask<LoginRespWithHostInfoData>
{
  private LoginCache loginTokenDataStore;
  private String password;
  private LoginRemote tokenRequestStore;
  private final UserSessionStore shopHostInfoTask;
  private String username;
  
  public LoginWithPasswordUseCase(LoginRemote tokenRequestStore, LoginCache loginTokenDataStore, UserSessionStore shopHostInfoTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(batchExecutor, postExecutionThread);
    this.tokenRequestStore = tokenRequestStore;
    this.loginTokenDataStore = loginTokenDataStore;
    this.shopHostInfoTask = shopHostInfoTask;
  }
  
  @Override
  protected Observable<LoginRespWithHostInfoData> createObservable()
  {
    // The username and password fields are passed to loginWithOtp as its two arguments.
    return tokenRequestStore.loginWithOtp(username, password).flatMap(new Func1<GetLoginTokenResponseModel, Observable<? extends LoginRespWithHostInfoData>>()
    {
      @Override
      public Observable<? extends LoginRespWithHostInfoData> call(final GetLoginTokenResponseModel loginResp)
      {
        // A null reply or a pending-branch chain owner skips the shop settings lookup, and the
        // result carries only the reply, with every other part null.
        if ((loginResp == null) || (loginResp.isChainOwnerPendingBranch())) {
          return Observable.just(loginResp).map(new Func1<GetLoginTokenResponseModel, LoginRespWithHostInfoData>()
          {
            @Override
            public LoginRespWithHostInfoData call(GetLoginTokenResponseModel model)
            {
              return new LoginRespWithHostInfoData(model, null, null, null);
            }
          });
        }
        // The session shop id and the store's shop id are set before fetchShopSettings, which
        // depends on the shop id.
        LoginSession.setIssuedAt(loginResp.shopId);
        shopHostInfoTask.setShopId(loginResp.shopId);
        return shopHostInfoTask.fetchShopSettings().map(new Func1<ShopSettings, LoginRespWithHostInfoData>()
        {
          @Override
          public LoginRespWithHostInfoData call(ShopSettings shopSettings)
          {
            HostConfig hostConfig = null;
            GetLoginTokenResponseModel model = loginResp;
            // A null ShopSettings gives a null host config rather than an error.
            if (shopSettings != null) {
              hostConfig = shopSettings.hostInfo;
            }
            return new LoginRespWithHostInfoData(model, null, hostConfig, null);
          }
        });
      }
    }).doOnNext(new Action1<LoginRespWithHostInfoData>()
    {
      @Override
      public void call(LoginRespWithHostInfoData data)
      {
        // A pending-branch chain owner's response is also timed and saved here; only a null
        // response is skipped.
        if (data.getLoginResp() != null)
        {
          TimeUtils.setLoginTime(data.getLoginResp().loginTimeMs);
          // The state is set before save so that the cached model holds WITHOUT_SELECTED_BRANCH.
          data.getLoginResp().setLoginState(GetLoginTokenResponseModel.LoginState.WITHOUT_SELECTED_BRANCH);
          loginTokenDataStore.save(data.getLoginResp());
        }
      }
    });
  }
  
  public void setCredentials(String username, String password)
  {
    this.username = username;
    this.password = password;
  }
}
