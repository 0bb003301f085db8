/*
 * Requests an OTP login preparation for the mobile given to setMobile and emits the server's
 * verify response. setMobile must be called before createObservable, because the mobile is passed
 * when the request observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class RefreshTokenUseCase
  extends BaseTask<MobileVerifyResponseModel>
{
  private final LoginTokenApi loginDataStore;
  private String mobile;
  
  public RefreshTokenUseCase(LoginTokenApi loginDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(batchExecutor, postExecutionThread);
    this.loginDataStore = loginDataStore;
  }
  
  @Override
  protected Observable<MobileVerifyResponseModel> createObservable()
  {
    return loginDataStore.prepareOtpLogin(mobile);
  }
  
  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }
}
