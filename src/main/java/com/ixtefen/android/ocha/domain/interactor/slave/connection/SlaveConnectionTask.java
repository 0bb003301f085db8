/*
 * Connects this device as a client to a host over TCP, logs in, starts push sync and uploads to
 * the host, or tears that connection down, and emits the outcome as a Boolean. Callers set ip,
 * port, password and the two flags through the setters. buildObservable puts them back to their
 * defaults. createObservable copies the current values, so setter calls made after it do not
 * change a stream already built. Choosing and assembling the connect or disconnect chain runs on
 * one single-thread scheduler shared by every instance, and results are delivered on the batch
 * executor.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.exception.NoStaffInfoException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SlaveConnectionTask extends BaseTask<Boolean> {

  public static final Companion Companion = new Companion(null);
  /**
   * Static, so every instance hands work to the same single thread and connect/disconnect
   * decisions are made one at a time.
   */
  private static final ExecutorService executor3 = Executors.newSingleThreadExecutor();
  private static final Scheduler scheduler = Schedulers.from(executor3);
  private final SlaveRepository tcpClientProxy;
  private final SlaveLoginUseCase autoLoginTask;
  private final StaffPasswordLogin pwdLoginTask;
  private final OwnerLoginByStaff ownerLoginTask;
  private final SlaveSyncRepository tcpPushClientHandler;
  private final SlaveSyncTask syncWithHostTask;
  private final JobExecutor batchExecutor;
  private String ip;
  private int port;
  private String password;
  /**
   * True selects the connect path in connectOrDisconnect, false selects the disconnect path.
   */
  private boolean checkSelfConnection;
  /**
   * Passed on as the check argument; when true, a connection still in progress to the same IP
   * counts as success.
   */
  private boolean checkBeforeConnect;

  public SlaveConnectionTask(SlaveRepository tcpClientProxyService,
      SlaveLoginUseCase autoLoginToHostTask,
      StaffPasswordLogin pwdLoginToHostTask,
      OwnerLoginByStaff ownerLoginToHostTask,
      SlaveSyncRepository tcpPushClientHandler,
      SlaveSyncTask syncWithHostTask,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.tcpClientProxy = tcpClientProxyService;
    autoLoginTask = autoLoginToHostTask;
    pwdLoginTask = pwdLoginToHostTask;
    ownerLoginTask = ownerLoginToHostTask;
    this.tcpPushClientHandler = tcpPushClientHandler;
    this.syncWithHostTask = syncWithHostTask;
    this.batchExecutor = batchExecutor;
    // With an empty ip and port 0, the connect path returns false until setIp and setPort are
    // called.
    ip = "";
    password = "";
    checkSelfConnection = true;
  }

  public final void setIp(String ip) {
    this.ip = ip;
  }

  public final void setPort(int port) {
    this.port = port;
  }

  public final void setPassword(String password) {
    this.password = password;
  }

  public final void setCheckSelfConnection(boolean checkSelfConnection) {
    this.checkSelfConnection = checkSelfConnection;
  }

  public final void setCheckBeforeConnect(boolean checkBeforeConnect) {
    this.checkBeforeConnect = checkBeforeConnect;
  }

  /**
   * Resets every input to its default rather than building anything; StopHostTask calls it before
   * switching the task to the disconnect path.
   */
  public final void buildObservable() {
    ip = "";
    port = 0;
    password = "";
    checkSelfConnection = true;
    checkBeforeConnect = false;
  }

  @Override
  public Observable<Boolean> createObservable() {
    // Copied into locals so the lambda below captures the values as they are now, not later field
    // changes.
    String ip = this.ip;
    final int port = this.port;
    final String password = this.password;
    final boolean checkSelfConnection = this.checkSelfConnection;
    // checkBeforeConnect is also read here, when the stream is created.
    return Observable.just(Boolean.valueOf(checkBeforeConnect)).observeOn(scheduler)
        .concatMap((Func1<Boolean, Observable<Boolean>>) check -> connectOrDisconnect(check, ip, port, password, checkSelfConnection))
        .observeOn(Schedulers.from(batchExecutor));
  }

  /**
   * Picks the path from checkSelfConnection; on the connect path an empty ip or a port of zero or
   * less returns false without any network work, e.g. after a reset (ip "", port 0).
   */
  private Observable<Boolean> connectOrDisconnect(boolean check, String ip, int port,
      String password, boolean checkSelfConnection) {
    boolean sessionToken = true;
    if (checkSelfConnection) {
      if (ip.isEmpty() || port <= 0) {
        return Observable.just(false);
      }
      // Same host IP and a connection in progress counts as success only when the caller asked for
      // that check.
      if (check && Intrinsics.areEqual(tcpClientProxy.getHostIp(), ip) && tcpClientProxy.isConnecting()) {
        AppLog.logDebug("[SlaveConnectionTask] no need to connect as it's my self IP and we still connecting to it "
                + ip
                + " ");
        return Observable.just(true);
      } else if (Intrinsics.areEqual(tcpClientProxy.getHostIp(), ip) && tcpClientProxy.isConnected()) {
        AppLog.logInfo("[SlaveConnectionTask]  no need to connect " + ip + " as we already connected there..... ");
        // 已经连接上
        return Observable.just(true);
      } else {
        AppLog.logDebug("[SlaveConnectionTask] Begin to connect IP: " + ip + " ");

        final SlaveConnectionTask self = this;
        final String hostIp = ip;
        // connect to the host, log in, then start the push client and sync with the host
        Observable observable = tcpClientProxy.connect(hostIp, port, password)
            .flatMap(connected -> {
              AppLog.logDebug(
                  "[SlaveConnectionTask] Succeed connect to IP: "
                      + hostIp
                      + " and begin to do autoLogin...");
              return self.autoLoginTask.buildObservable()
                  .map(token -> token != null)
                  .onErrorResumeNext(
                      // in case of auto login failed, we try login to host again with owner login or password login
                      throwable -> {
                        // The role in the current login session picks the fallback: owner login
                        // for owners, password login for everyone else.
                        boolean isOwner = LoginSession.getRoleType().isOwner();
                        AppLog.logInfo("[SlaveConnectionTask]  auto login to host failed due to "
                                + (throwable == null ? null : throwable.getMessage())
                                + ", try to login to host server again with owner login or password login... is owner: "
                                + (isOwner)
                                + " ");
                        return isOwner
                            ? self.ownerLoginTask.buildObservable()
                                .map(token -> token != null)
                            : self.pwdLoginTask.buildObservable()
                                .map(token -> token != null);
                      });
            })
            .concatMap((Func1<Boolean, Observable<Boolean>>) loginResult -> {
              // A failed login emits false and never starts the push client or the upload.
              if (!loginResult) {
                return Observable.just(false);
              }
              AppLog.logDebug(
                  "[SlaveConnectionTask] Succeed connect to IP: "
                      + hostIp
                      + " and FINISH autoLogin... begin to start tcp push client and sync with host...");
              // The push client starts before the upload sync is built and subscribed.
              self.tcpPushClientHandler.startSync();
              // sessionToken is never reassigned after its initial true, so this always passes
              // true.
              self.syncWithHostTask.setEnabled(sessionToken);
              return self.syncWithHostTask.buildObservable()
                  .map(resp -> {
                    AppLog.logDebug(
                        "[SlaveConnectionTask] Succeed connect to IP: "
                            + hostIp
                            + " and FINISH autoLogin and Finish Uploading to host...");
                    // Every sync response becomes a true result.
                    return sessionToken;
                  });
            })
            .doOnError((Action1<Throwable>) e -> {
              // Only NoStaffInfoException closes the TCP connection; doOnError does not consume
              // the error, so subscribers still receive it.
              if (e instanceof NoStaffInfoException) {
                self.tcpClientProxy.closeConnection();
                AppLog.logDebug(
                    "[SlaveConnectionTask] tcp connection to host closed, due to no staff info exception. "
                        + e);
              }
            });
        return observable;
      }
    } else if (!checkSelfConnection) {
      // Disconnect path: push sync is stopped whether or not a connection exists.
      AppLog.logDebug(Intrinsics.stringPlus("begin to close tcp connection to host: ", ip));
      // When connected, stopSync runs for each item the disconnect stream emits and that item is
      // passed on; otherwise the result is true and stopSync runs once.
      if (tcpClientProxy.isConnected()) {
        final SlaveConnectionTask self = this;
        Observable observable = tcpClientProxy.disconnect()
            .doOnNext(check2 -> {
              self.tcpPushClientHandler.stopSync();
            });
        return observable;
      }
      final SlaveConnectionTask self = this;
      Observable observable = Observable.just(sessionToken)
          .doOnNext(check2 -> {
            self.tcpPushClientHandler.stopSync();
          });
      return observable;
    } else {
      return null;
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
