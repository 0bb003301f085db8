/*
 * Presenter behind ConnectHostView that runs the reconnect and logout tasks and turns their
 * outcomes into view calls. Its three task fields are public and set from outside, for example
 * through ConnectHostPresenterInjector, and reconnect, logout and unsubscribeAll read them without
 * null checks, so they must be filled first. Each task run shows the loading overlay, and each
 * onNext and onError handler hides it again before finishing, showing an error or navigating.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveHost;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public final class ConnectHostPresenter extends BasePresenter<ConnectHostView> {
  public com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask connectHostTask;
  public com.ixtefen.android.ocha.domain.interactor.login.LogoutTask logoutTask;
  public com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveHost reconnectTask;

  /**
   * Static bridge the anonymous subscribers use to reach the inherited view field of the enclosing
   * presenter.
   */
  public static final BaseView viewOf(ConnectHostPresenter presenter) {
    return presenter.view;
  }

  public final ConnectSlaveHost getReconnectTask() {
    return this.reconnectTask;
  }

  public final LogoutTask getLogoutTask() {
    return this.logoutTask;
  }

  public final SlaveConnectionTask getConnectHostTask() {
    return this.connectHostTask;
  }

  /**
   * Null or false skips the task: loading is hidden and the page finished at once. True subscribes
   * reconnectTask through subscribeReplacing with the flag true.
   */
  public final void reconnect(Boolean isEnable) {
    if (isEnable != null && isEnable) {
      ((ConnectHostView)this.view).showLoading(true);
      this.getReconnectTask().subscribeReplacing((rx.Subscriber)(new rx.Subscriber() {
        // The success value is not checked: true and false both hide loading and finish the page;
        // only onError keeps the page open.
        public void handleReconnectResult(Boolean success) {
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).showLoading(false);
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).finishPage();
        }

        @Override
        public void onNext(Object result) {
          this.handleReconnectResult((Boolean)result);
        }

        // On failure the page stays open with the connect error toast so the user can retry; the
        // exception is logged.
        @Override
        public void onError(Throwable e) {
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).showLoading(false);
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).showConnectError();
          AppLog.logException(e);
        }

        @Override
        public void onCompleted() {
        }
      }), true);
    } else {
      AppLog.logInfo("[ReConnectActivity] directly finish current page and gone without host mode info");
      ((ConnectHostView)this.view).showLoading(false);
      ((ConnectHostView)this.view).finishPage();
    }

  }

  /**
   * kickOut is stored on the task before subscribing so this run uses it; ConnectHostActivity
   * passes false.
   */
  public final void logout(boolean kickOut) {
    ((ConnectHostView)this.view).showLoading(true);
    this.getLogoutTask().setKicked(kickOut);
    this.getLogoutTask().subscribe((rx.Subscriber)(new rx.Subscriber() {
      public void handleLogoutState(LogoutTask.LogoutState state) {
        ((ConnectHostView)viewOf(ConnectHostPresenter.this)).showLoading(false);
        // Any other state only hides the loading overlay and leaves the screen as it is.
        if (state == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).onLogoutToChainstore();
        } else if (state == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
          ((ConnectHostView)viewOf(ConnectHostPresenter.this)).onLogoutToSplash();
        }

      }

      @Override
      public void onNext(Object state) {
        this.handleLogoutState((LogoutTask.LogoutState)state);
      }

      // Logs the failure and hides loading; the user stays on this screen.
      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        ((ConnectHostView)viewOf(ConnectHostPresenter.this)).showLoading(false);
      }

      @Override
      public void onCompleted() {
      }
    }));
  }

  @Override
  public void unsubscribeAll() {
    // Base subscriptions are dropped first, then the connect and logout tasks are cancelled.
    super.unsubscribeAll();
    this.getConnectHostTask().cancel();
    this.getLogoutTask().cancel();
  }

  public ConnectHostPresenter(ConnectHostView view) {
    super(view);
  }
}
