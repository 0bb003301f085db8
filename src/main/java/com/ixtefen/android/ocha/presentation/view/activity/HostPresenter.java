/*
 * Watches session state and host events, loads the permission list, and forwards each outcome to a
 * HostConnectView. Its three tasks are public fields filled by HostPresenterInjector.
 * observeEvents, loadPermissionList and unsubscribeAll use them without null checks, so injection
 * must happen before any of these calls. observeEvents starts the two monitoring subscriptions,
 * loadPermissionList runs a single load, and unsubscribeAll cancels all three tasks.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.AutoLogoutUseCase;
import com.ixtefen.android.ocha.domain.interactor.permission.interactor.PermissionListInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostEventMonitor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.util.List;

public final class HostPresenter extends BasePresenter<HostConnectView> {

  private final HostConnectView connectView;

  public HostPresenter(HostConnectView view) {
    super(view);
    connectView = view;
  }

  /**
   * Assigned through HostPresenterInjector rather than the constructor.
   */
  public AutoLogoutUseCase sessionMonitoringTask;
  public HostEventMonitor reInjectMonitorTask;
  public PermissionListInteractor permissionListTask;

  // Gives the anonymous subscribers access to the presenter's view
  public static final BaseView getViewOf(HostPresenter presenter) {
    return presenter.view;
  }

  public final AutoLogoutUseCase getSessionMonitoringTask() {
    return this.sessionMonitoringTask;
  }

  public final HostEventMonitor getReInjectMonitorTask() {
    return this.reInjectMonitorTask;
  }

  public final PermissionListInteractor getPermissionListTask() {
    return this.permissionListTask;
  }

  public final void observeEvents() {
    // The session subscriber ignores completion and logs errors. Only a state value of 4 makes the
    // view report hasHost; null and all other values are ignored.
    this.getSessionMonitoringTask().subscribeReplacing((rx.Subscriber) (new rx.Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(Object value) {
        this.onSessionStateChanged((Integer) value);
      }

      public void onSessionStateChanged(Integer state) {
        if (state != null) {
          int stateValue = state.intValue();
          if (4 == stateValue) {
            ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).hasHost();
          }
        }

      }
    }), true);
    // The host-event subscriber turns the event's code into a view reaction and logs non-null
    // errors.
    this.executeAndTrack((BaseTask) this.getReInjectMonitorTask(), (rx.Subscriber) (new rx.Subscriber() {
      @Override
      public void onNext(Object value) {
        this.onHostEventReceived((ErrorEvent) value);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        if (e != null) {
          AppLog.logException(e);
        }

      }

      public void onHostEventReceived(ErrorEvent event) {
        if (event != null) {
          Integer code = event.data;
          if (code != null) {
            // Codes are tested in order. getCode1282 shows the searching state, and getCode1283
            // clears stored host state and then shows searching. getCode1284 clears host state and
            // reports a connection-setting change, and getCode1285 reports a host shutdown with
            // the event's extra info in the message. getCode1286 reports a setting change without
            // clearing state. A null event, a null code or any other code does nothing.
            if (code != ErrorEvent.factory.getCode1282()) {
              if (code != ErrorEvent.factory.getCode1283()) {
                if (code != ErrorEvent.factory.getCode1284()) {
                  if (code != ErrorEvent.factory.getCode1285()) {
                    if (code != ErrorEvent.factory.getCode1286()) {
                      return;
                    }

                    ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).showHostError(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_alert_connect_setting_change));
                    return;
                  }

                  ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).showHostError(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_alert_host_shutdown_logout, new Object[]{event.getExtraInfo()}));
                  return;
                }

                // Host state is cleared before the error shows, unlike the getCode1286 branch,
                // which only shows the error.
                HostHelper.clearHostState();
                ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).showHostError(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_alert_connect_setting_change));
                return;
              }

              HostHelper.clearHostState();
              ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).isSearching();
              return;
            }

            ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).isSearching();
          }
        }

      }
    }), true);
  }

  public final void loadPermissionList() {
    this.getPermissionListTask().setRefresh(true);
    this.execute((BaseTask) this.getPermissionListTask(), (rx.Subscriber) (new ViewSubscriber() {
      @Override
      public void onNext(Object value) {
        // The result is treated as a list of strings and handed to showHostList; errors are left
        // to ViewSubscriber.
        this.onPermissionsLoaded((List) value);
      }

      public void onPermissionsLoaded(List<String> permissions) {
        ((HostConnectView)HostPresenter.getViewOf(HostPresenter.this)).showHostList(permissions);
      }
    }));
  }

  public final void unsubscribeAll() {
    // Cancels each of the three injected tasks in turn, so all three must have been set or this
    // throws.
    this.getSessionMonitoringTask().cancel();
    this.getReInjectMonitorTask().cancel();
    this.getPermissionListTask().cancel();
  }
}
