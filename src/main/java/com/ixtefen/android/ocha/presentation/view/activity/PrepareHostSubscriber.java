/*
 * Handles the result of the staff-info sync started by HostModePresenter.syncStaffInfo, using the
 * loginValid flag and host config captured at construction. On success it makes the same branch
 * choice as HostModePresenter.enterHostMode. The one difference is that a host which is not the
 * previous one reloads through reloadAfterSwitch, which switches the app user first. On failure,
 * only a network error on an enabled host config stays on the host path; any other failure hides
 * loading and goes home. It reaches the presenter's view and private steps through
 * HostModePresenter's static accessors.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.util.List;

import rx.Subscriber;

public final class PrepareHostSubscriber extends Subscriber {

  /**
   * The three fields are captured at construction; hostConfig and loginValid may be null, and each
   * null is treated as "no host mode".
   */
  final HostConfig hostConfig;
  final HostModePresenter presenter;
  final Boolean loginValid;

  PrepareHostSubscriber(HostConfig hostConfig, HostModePresenter presenter, Boolean loginValid) {
    this.hostConfig = hostConfig;
    this.presenter = presenter;
    this.loginValid = loginValid;
  }

  @Override
  public void onNext(Object o) {
    handleStaffInfo((List) o);
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {
    AppLog.logException(e);
    // The host path needs all three: a NetworkException, a non-null config and an enabled host.
    // For example, a NetworkException with a null config goes home.
    if (e instanceof NetworkException && hostConfig != null && this.hostConfig.isHostEnabled()) {
      HostConfig config = hostConfig;
      if (config.isPreviousHost()) {
        // A previous host reconnects without the self-connection check and shows this error. A
        // host that is not the previous one only shows loading, and the loading indicator is not
        // hidden first.
        HostModePresenter.handleSetupError(presenter, e);
      } else {
        ((LoadingView) HostModePresenter.getView(presenter)).showLoading();
      }
    } else {
      ((LoadingView) HostModePresenter.getView(presenter)).setLoadingVisible(false);
      LoadingView.LoadingViewDefaults.enterHome((LoadingView) HostModePresenter.getView(presenter), null, 1, null);
    }
  }

  public void handleStaffInfo(List<? extends Employee> staffInfoList) {
    // A null loginValid counts as false, so the view goes straight home.
    if (loginValid == null || !loginValid) {
      ((LoadingView) HostModePresenter.getView(presenter)).setLoadingVisible(false);
      LoadingView.LoadingViewDefaults.enterHome((LoadingView) HostModePresenter.getView(presenter), null, 1, null);
      AppLog.logDebug("directly enter home page without host mode info");
      return;
    }
    if (hostConfig == null) {
      ((LoadingView) HostModePresenter.getView(presenter)).setLoadingVisible(false);
      LoadingView.LoadingViewDefaults.enterHome((LoadingView) HostModePresenter.getView(presenter), null, 1, null);
      AppLog.logDebug("directly enter home page without host mode info");
      return;
    }
    // The hostIP is checked for null before isEmpty; a missing or empty IP leaves the user on the
    // loading screen.
    if (hostConfig.hostIP != null && !StringUtils.isEmpty(hostConfig.hostIP)) {
      CommonUtils.saveLastConnectedHost((Context) OchaApp.getInstance(), hostConfig.hostIP);
      if (hostConfig.isPreviousHost()) {
        presenter.prepareHostLogin();
        AppLog.logDebug("Prepare Host login");
      } else {
        HostModePresenter.reloadAfterSwitch(presenter);
        AppLog.logDebug("Switch dagger module and reload to enter host mode");
      }
    } else {
      ((LoadingView) HostModePresenter.getView(presenter)).setLoadingVisible(false);
      ((LoadingView) HostModePresenter.getView(presenter)).showLoading();
    }
  }
}
