/*
 * Static setters that write each task field of a ConnectHostPresenter from outside the class,
 * letting injection code fill the presenter before reconnect, logout or unsubscribeAll use those
 * fields; each setter overwrites any earlier value without checks.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveHost;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;

public final class ConnectHostPresenterInjector {
  public static void setReconnectTask(ConnectHostPresenter instance, ConnectSlaveHost value) {
    instance.reconnectTask = value;
  }

  public static void setLogoutTask(ConnectHostPresenter instance, LogoutTask value) {
    instance.logoutTask = value;
  }

  public static void setConnectHostTask(ConnectHostPresenter instance, SlaveConnectionTask value) {
    instance.connectHostTask = value;
  }
}
