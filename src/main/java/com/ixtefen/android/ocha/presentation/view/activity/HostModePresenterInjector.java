/*
 * Static setters write the seven public task fields of HostModePresenter, one setter per field,
 * with no null or repeat check. A null argument leaves that field unset, so its getter keeps
 * throwing. Every task must be set before unsubscribeAll runs, and each task must be set before
 * any action that uses it. Setting a field again replaces the earlier task without cancelling it.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.host.task.LoadHostInfoTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask;

public final class HostModePresenterInjector {

  public static void setConnectHostTask(HostModePresenter target, SlaveConnectionTask connectHostTask) {
    target.connectHostTask = connectHostTask;
  }

  public static void setPrepareHostTask(HostModePresenter target, StartHostAfterDbInit prepareHostTask) {
    target.prepareHostTask = prepareHostTask;
  }

  public static void setSyncStaffInfoTask(HostModePresenter target, SyncStaffInteractor syncStaffInfoTask) {
    target.syncStaffInfoTask = syncStaffInfoTask;
  }

  public static void setLogoutTask(HostModePresenter target, LogoutTask logoutTask) {
    target.logoutTask = logoutTask;
  }

  public static void setTurnOffHostTask(HostModePresenter target, LoadHostInfoTask turnOffHostTask) {
    target.turnOffHostTask = turnOffHostTask;
  }

  public static void setMonitoringTask(HostModePresenter target, LoginEventTask monitoringTask) {
    target.monitoringTask = monitoringTask;
  }

  public static void setDisconnectAndTurnOffHostTask(HostModePresenter target, StopSlaveHostTask disconnectAndTurnOffHostTask) {
    target.disconnectAndTurnOffHostTask = disconnectAndTurnOffHostTask;
  }
}
