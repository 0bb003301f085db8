/*
 * Drives the host-mode loading screen by pairing each public action with one injected task: the
 * action configures the task, shows loading on the LoadingView, and subscribes an Rx Subscriber
 * whose callbacks hide loading and send the view to home, login, an error or host mode. The usual
 * path is syncStaffInfo, then PrepareHostSubscriber, which calls either prepareHostLogin or
 * reloadAfterSwitch. A prepareHostLogin failure goes to cancelConnectHost, which reruns the
 * connect task and then shows the original error. A connectHost failure of type
 * NoStaffInfoException leads into turnOffHost. The task objects are shared mutable state: setters
 * called on a task before subscribe configure that run, and unsubscribeAll cancels all seven
 * tasks.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.exception.NoStaffInfoException;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.task.LoadHostInfoTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ochapos.vn.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

/**
 * Presenter for the host-mode screen; each public task field must be injected through
 * HostModePresenterInjector before use, or its getter throws.
 */
public final class HostModePresenter extends BasePresenter<LoadingView> {

  /**
   * The seven task fields are written only through HostModePresenterInjector; while a field is
   * null, its getter throws an UninitializedPropertyAccessException.
   */
  public SlaveConnectionTask connectHostTask;
  public StartHostAfterDbInit prepareHostTask;
  public SyncStaffInteractor syncStaffInfoTask;
  public LogoutTask logoutTask;
  /**
   * turnOffHost uses this LoadHostInfoTask with an empty HostConfig to switch host mode off.
   */
  public LoadHostInfoTask turnOffHostTask;
  public LoginEventTask monitoringTask;
  public StopSlaveHostTask disconnectAndTurnOffHostTask;

  /**
   * Companion declares nothing besides its constructors.
   */
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

  public HostModePresenter(LoadingView view) {
    super(view);
  }

  // Accessors used by the subscribers declared outside this class.
  public static final BaseView getView(HostModePresenter presenter) {
    return presenter.view;
  }

  /**
   * Gives outside subscribers access to the private cancelConnectHost; PrepareHostSubscriber calls
   * it when a previous host hits a network error.
   */
  public static final void handleSetupError(HostModePresenter presenter, Throwable error) {
    presenter.cancelConnectHost(error);
  }

  /**
   * Gives outside subscribers access to the private switchDaggerModule; it runs after host setup
   * succeeds, or after a staff sync that finds a host that is not the previous one.
   */
  public static final void reloadAfterSwitch(HostModePresenter presenter) {
    presenter.switchDaggerModule();
  }

  @Override
  public void unsubscribeAll() {
    // The parent's subscriptions are released first, then each task is cancelled in turn. Every
    // getter throws on a null field, so all seven tasks must be injected before this runs, or the
    // cancels after the first missing task never happen.
    super.unsubscribeAll();

    getConnectHostTask().cancel();
    getPrepareHostTask().cancel();
    getSyncStaffInfoTask().cancel();
    getLogoutTask().cancel();
    getTurnOffHostTask().cancel();
    getMonitoringTask().cancel();
    getDisconnectAndTurnOffHostTask().cancel();
  }

  /**
   * Shows connect status 1 while staff info syncs; PrepareHostSubscriber then receives config and
   * loginValid and chooses the next step.
   */
  public final void syncStaffInfo(final Boolean loginValid, final HostConfig config) {
    view.setLoadingVisible(true);
    view.showConnectStatus(1);
    getSyncStaffInfoTask().subscribe((new PrepareHostSubscriber(config, this, loginValid)));
  }

  /**
   * Makes the same choice as PrepareHostSubscriber.handleStaffInfo without a sync. A null or false
   * loginValid, or a null config, goes home. A null or empty hostIP shows loading. A previous host
   * runs prepareHostLogin. Any other host calls view.enterHostMode directly, without switching the
   * app user.
   */
  public final void enterHostMode(Boolean loginValid, HostConfig config) {
    if (loginValid != null && loginValid && config != null) {
      if (config.hostIP != null && !StringUtils.isEmpty(config.hostIP)) {
        // The IP is saved as the last connected host before branching, so both host branches
        // record it.
        CommonUtils.saveLastConnectedHost((Context) OchaApp.getInstance(), config.hostIP);
        if (config.isPreviousHost()) {
          prepareHostLogin();
          AppLog.logDebug("Prepare Host login");
        } else {
          view.enterHostMode();
          AppLog.logDebug("directly reload to enter host mode again...");
        }
      } else {
        view.setLoadingVisible(false);
        view.showLoading();
      }
    } else {
      view.setLoadingVisible(false);
      LoadingView.LoadingViewDefaults.enterHome(this.view, null, 1, null);
      AppLog.logDebug("directly enter home page without host mode info");
    }
  }

  /**
   * Reruns the connect task with the self-connection check off. It keeps whatever ip, port and
   * password the last connectHost set on the task. Either outcome hides loading and shows the
   * setup error passed in, not the reconnect result.
   */
  private final void cancelConnectHost(final Throwable error) {
    getConnectHostTask().buildObservable();
    getConnectHostTask().setCheckSelfConnection(false);
    getConnectHostTask().subscribe(new Subscriber() {

      @Override
      public void onNext(Object o) {
        onSuccess((Boolean) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        HostModePresenter.this.view.setLoadingVisible(false);
        HostModePresenter.this.view.showError(error);
        AppLog.logException(e);
      }

      // A successful reconnect also clears the stored host state before the error is shown.
      public void onSuccess(Boolean loginValid) {
        HostHelper.clearHostState();
        HostModePresenter.this.view.setLoadingVisible(false);
        HostModePresenter.this.view.showError(error);
      }
    });
  }

  /**
   * Switches the app user, keyed by the session's issued-at value, before telling the view to
   * enter host mode, and keeps loading visible across the reload.
   */
  private final void switchDaggerModule() {
    view.setLoadingVisible(true);
    OchaApp.getInstance().switchUser(LoginSession.getIssuedAt());
    view.enterHostMode();
  }

  /**
   * Shows connect status 3 while connecting and status 4 on success, then enters home with the
   * same ip. The self-connection check is on here, while cancelConnectHost turns it off.
   */
  public final void connectHost(final String ip, int port, String password) {
    getConnectHostTask().buildObservable();
    getConnectHostTask().setIp(ip);
    getConnectHostTask().setPort(port);
    getConnectHostTask().setPassword(password);
    getConnectHostTask().setCheckSelfConnection(true);
    view.setLoadingVisible(true);
    view.showConnectStatus(3);
    getConnectHostTask().subscribe(new Subscriber() {
      @Override
      public void onNext(Object o) {
        onSuccess((Boolean) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        HostModePresenter.this.view.setLoadingVisible(false);
        // A missing-staff error shows a toast and runs turnOffHost, which shows loading again and
        // resets host info. Any other error falls back to showLoading.
        if (e instanceof NoStaffInfoException) {
          MessageHelper.showToast(R.string.oc_host_no_staff_info);
          turnOffHost();
        } else {
          HostModePresenter.this.view.showLoading();
        }

        AppLog.logException(e);
      }

      public void onSuccess(Boolean loginValid) {
        HostModePresenter.this.view.setLoadingVisible(false);
        HostModePresenter.this.view.showConnectStatus(4);
        HostModePresenter.this.view.enterHome(ip);
      }
    });
  }

  /**
   * Shows connect status 2 and builds a HostConfig from this device's IP address, local port and
   * device name, then starts the host with subscribeReplacing.
   */
  public final void prepareHostLogin() {
    view.setLoadingVisible(true);
    view.showConnectStatus(2);
    getPrepareHostTask().setHostInfo(
        new HostConfig(NetworkUtils.getIpAddress(), NetworkUtils.getLocalPort(),
            1, 1,
            Clock.getDeviceName()));
    getPrepareHostTask().subscribeReplacing(new Subscriber() {
      @Override
      public void onNext(Object o) {
        onSuccess((Boolean) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logDebug("Failed to setup host server, start host fail ");
        AppLog.logException(e);
        // A setup failure goes to cancelConnectHost. A success at onSuccess goes to
        // switchDaggerModule.
        handleSetupError(HostModePresenter.this, e);
      }

      public void onSuccess(Boolean loginValid) {
        AppLog.logDebug("Success setup host server, begin to switch dagger module and reload ");
        reloadAfterSwitch(HostModePresenter.this);
      }
    }, true);
  }

  /**
   * The kicked flag is set on the task before subscribing. LOGOUT_TO_CHAINSTORE goes to login and
   * LOGOUT_TO_SPLASH exits the app. Any other state only hides loading.
   */
  public final void logout(boolean kicked) {
    view.setLoadingVisible(true);
    getLogoutTask().setKicked(kicked);
    getLogoutTask().subscribe(new Subscriber() {
      @Override
      public void onNext(Object o) {
        onStateChanged((LogoutTask.LogoutState) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        HostModePresenter.this.view.setLoadingVisible(false);
      }

      public void onStateChanged(LogoutTask.LogoutState state) {
        HostModePresenter.this.view.setLoadingVisible(false);
        if (state == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
          HostModePresenter.this.view.exitToLogin();
        } else if (state == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
          HostModePresenter.this.view.exitApp();
        }
      }
    });
  }

  /**
   * Sends an empty HostConfig ("", 0, 0, 0) through the turn-off task. On success it clears host
   * state, restores the user by issued-at and goes home. On error it shows a network error and
   * stays on screen.
   */
  public final void turnOffHost() {
    view.setLoadingVisible(true);
    getTurnOffHostTask()
        .setHostInfo(new HostConfig("", 0, 0, 0));
    getTurnOffHostTask().subscribe(new Subscriber() {
      @Override
      public void onNext(Object o) {
        onSuccess((Boolean) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        HostModePresenter.this.view.setLoadingVisible(false);
        HostModePresenter.this.view.showNetworkError(e);
      }

      public void onSuccess(Boolean loginValid) {
        HostModePresenter.this.view.setLoadingVisible(false);
        HostHelper.clearHostState();
        OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
        LoadingView.LoadingViewDefaults.enterHome(HostModePresenter.this.view, null, 1, null);
      }
    });
  }

  /**
   * Configures the stop task not to force a stop and not to stop the host, but to clear host info
   * on success. Unlike turnOffHost, its success path does not call HostHelper.clearHostState
   * itself; it only restores the user and goes home.
   */
  public final void disconnectAndTurnOff() {
    view.setLoadingVisible(true);
    getDisconnectAndTurnOffHostTask().setForceStop(false);
    getDisconnectAndTurnOffHostTask().setClearHostInfoOnSuccess(true);
    getDisconnectAndTurnOffHostTask().setHostStopNeeded(false);
    getDisconnectAndTurnOffHostTask().subscribeReplacing(new Subscriber() {
      @Override
      public void onNext(Object o) {
        onSuccess((Boolean) o);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        HostModePresenter.this.view.setLoadingVisible(false);
        HostModePresenter.this.view.showNetworkError(e);
      }

      public void onSuccess(Boolean loginValid) {
        HostModePresenter.this.view.setLoadingVisible(false);
        OchaApp.getInstance().restoreUser(LoginSession.getIssuedAt());
        LoadingView.LoadingViewDefaults.enterHome(HostModePresenter.this.view, null, 1, null);
      }
    }, true);
  }

  /**
   * Each login token the monitoring task emits goes to LoginTokenSubscriber. subscribeReplacing is
   * called with true, as in prepareHostLogin and disconnectAndTurnOff.
   */
  public final void monitorHost() {
    getMonitoringTask().subscribeReplacing(new LoginTokenSubscriber(), true);
  }

  /**
   * Each getter returns its field or throws, so the trailing return null is never reached.
   */
  public final SlaveConnectionTask getConnectHostTask() {
    SlaveConnectionTask task = this.connectHostTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mConnectHostTask");
    return null;
  }

  public final StartHostAfterDbInit getPrepareHostTask() {
    StartHostAfterDbInit task = this.prepareHostTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mPrepareHostTask");
    return null;
  }

  public final SyncStaffInteractor getSyncStaffInfoTask() {
    SyncStaffInteractor task = this.syncStaffInfoTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mSyncStaffInfoTask");
    return null;
  }

  public final LogoutTask getLogoutTask() {
    LogoutTask logoutTask = this.logoutTask;
    if (logoutTask != null) {
      return logoutTask;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mLogoutTask");
    return null;
  }

  public final LoadHostInfoTask getTurnOffHostTask() {
    LoadHostInfoTask task = this.turnOffHostTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("turnOffHostTask");
    return null;
  }

  public final LoginEventTask getMonitoringTask() {
    LoginEventTask task = this.monitoringTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("monitoringTask");
    return null;
  }

  public final StopSlaveHostTask getDisconnectAndTurnOffHostTask() {
    StopSlaveHostTask task = this.disconnectAndTurnOffHostTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("disconnectAndTurnOffHostSettingTask");
    return null;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
