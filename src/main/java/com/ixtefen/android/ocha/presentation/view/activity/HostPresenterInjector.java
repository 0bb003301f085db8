/*
 * Static setters that place the three tasks into HostPresenter's public fields. They must run
 * before observeEvents, loadPermissionList or unsubscribeAll, which use the tasks without null
 * checks.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.AutoLogoutUseCase;
import com.ixtefen.android.ocha.domain.interactor.permission.interactor.PermissionListInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostEventMonitor;

public final class HostPresenterInjector {

  public static void injectSessionMonitoringTask(HostPresenter target, AutoLogoutUseCase task) {
    target.sessionMonitoringTask=task;
  }

  public static void injectReInjectMonitorTask(HostPresenter target, HostEventMonitor task) {
    target.reInjectMonitorTask=task;
  }

  public static void injectPermissionListTask(HostPresenter target, PermissionListInteractor task) {
    target.permissionListTask=task;
  }
}
