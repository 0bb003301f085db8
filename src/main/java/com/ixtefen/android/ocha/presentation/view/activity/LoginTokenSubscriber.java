/*
 * Rx subscriber for HostModePresenter.monitorHost. Each login token model it receives is handed to
 * the app to register the push user, and completion and errors are ignored.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import rx.Subscriber;

public final class LoginTokenSubscriber extends Subscriber {
  LoginTokenSubscriber() {
  }

  @Override
  public void onNext(Object o) {
    saveLoginToken((GetLoginTokenResponseModel) o);
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {

  }

  public void saveLoginToken(GetLoginTokenResponseModel data) {
    OchaApp.getInstance().registerPushUser(data);
  }
}
