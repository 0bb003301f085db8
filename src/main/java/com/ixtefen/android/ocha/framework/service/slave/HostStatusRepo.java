/*
 * Turns host start, stop and shutdown actions into single-result Boolean observables by pairing
 * each action with the matching finish event from the event bus. Each public method feeds an
 * event-bus stream and an action stream into combineLatest, ANDs the latest pair of flags and
 * keeps only the first result. combineLatest emits nothing until both sides have produced a value,
 * so each call waits for its finish event as well as for the action. take(1) then unsubscribes,
 * and the cancellation hook removes the event-bus listener, so a listener is held only while a
 * call is waiting.
 */
package com.ixtefen.android.ocha.framework.service.slave;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostSetupFinishEvent;
import com.ixtefen.android.ocha.domain.communication.event.HostShutdownFinishEvent;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;


import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class HostStatusRepo implements SlaveSettingsRepository {

  /**
   * Sends the host shutdown request; its response code decides half of setEnabledState's result.
   */
  private final SlaveRepository tcpClientProxyService;
  private final EventBus eventBus;

  public HostStatusRepo(final SlaveRepository slaveRepository, final EventBus eventBus) {
    this.tcpClientProxyService = slaveRepository;
    this.eventBus = eventBus;
  }

  /**
   * True only when both flags are true, so a setup event with state false yields false even though
   * startHost returned true.
   */
  private static final Boolean combineFlags(final Boolean t1, final Boolean t2) {
    boolean result = false;
    if (t1.booleanValue()) {
      if (t2.booleanValue()) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public Observable<Boolean> fetchEnabledState() {
    // Nothing runs until subscription. Then startHost runs and the result is the state of the
    // first HostSetupFinishEvent, ANDed with true. Subscribing again starts the host again and
    // waits for another event.
    return Observable.combineLatest(hostSetupEvents(), startHostObservable(), (t1, t2) -> combineFlags(t1, t2)).take(1);
  }

  private static final Boolean combineShutdownFlags(final Boolean t1, final Boolean t2) {
    boolean result = false;
    if (t1.booleanValue()) {
      if (t2.booleanValue()) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public Observable<Boolean> setEnabledState(final boolean enabled) {
    // Emits true only when the shutdown event's state is true and the shutdown response code is 0;
    // for example, event state true with code 3 gives false.
    return Observable.combineLatest(hostShutdownEvents(), requestHostShutdown(enabled), (t1, t2) -> combineShutdownFlags(t1, t2)).take(1);
  }

  @Override
  public Observable<Boolean> fetchSyncingState() {
    // Stops the host and returns the state of the first HostSetupFinishEvent, since stopHost
    // always contributes true.
    return Observable.combineLatest(hostSetupEvents(), stopHostObservable(), (t1, t2) -> combineHostFlags(t1, t2)).take(1);
  }

  private static final Boolean combineHostFlags(final Boolean t1, final Boolean t2) {
    boolean result = false;
    if (t1.booleanValue()) {
      if (t2.booleanValue()) {
        result = true;
      }
    }
    return result;
  }

  private final Observable<Boolean> startHostObservable() {
    // fromCallable defers startHost until subscription, so building the observable has no side
    // effect.
    return Observable.fromCallable(() -> startHost());
  }

  private static final Boolean startHost() {
    HostHelper.startHost();
    return true;
  }

  private final Observable<Boolean> stopHostObservable() {
    return Observable.fromCallable(() -> stopHost());
  }

  private static final Boolean stopHost() {
    HostHelper.stopHost();
    return true;
  }

  private final Observable<Boolean> requestHostShutdown(final boolean enabled) {
    // Each response code from shutdownHost becomes one Boolean; the request carries the caller's
    // enabled flag.
    return tcpClientProxyService.shutdownHost(enabled).flatMap(code -> isShutdownOk(code));
  }

  // A response code of 0 means the host accepted the shutdown.
  private static final Observable<Boolean> isShutdownOk(final Integer it) {
    AppLog.logInfo("get response from shutdown host. " + it);
    // A null code yields false rather than failing on unboxing.
    return Observable.just(Boolean.valueOf(it != null && it.intValue() == 0));
  }

  private final Observable<Boolean> hostSetupEvents() {
    // BUFFER queues events that arrive before downstream has requested them.
    return Observable.create(emitter -> subscribeSetupEvents(this, emitter), Emitter.BackpressureMode.BUFFER);
  }

  private static final void subscribeSetupEvents(HostStatusRepo hostStatusRepo, Emitter emitter) {
    Subscription subscribe = hostStatusRepo.eventBus.subscribe(HostSetupFinishEvent.class, new Subscriber<HostSetupFinishEvent>() {
      public void onNext(HostSetupFinishEvent setupFinishEvent) {
        // Null events are dropped rather than forwarded.
        if (setupFinishEvent != null) {
          AppLog.logInfo("HostSetupFinishEvent state " + setupFinishEvent.state);
          emitter.onNext(setupFinishEvent.state);
        }
      }

      public void onCompleted() {
        emitter.onCompleted();
      }

      public void onError(Throwable e) {
        // A null error is ignored, which leaves the stream open.
        if (e != null) {
          emitter.onError(e);
        }
      }
    });
    // Runs on unsubscribe, including the one caused by take(1), and detaches the listener from the
    // bus.
    emitter.setCancellation(() -> unsubscribeSetupEvents(hostStatusRepo, subscribe));
  }

  private static final void unsubscribeSetupEvents(HostStatusRepo hostStatusRepo, Subscription subscription) {
    hostStatusRepo.eventBus.unsubscribe(HostSetupFinishEvent.class, subscription);
  }

  private final Observable<Boolean> hostShutdownEvents() {
    return Observable.create(emitter -> subscribeShutdownEvents(this, emitter), Emitter.BackpressureMode.BUFFER);
  }

  private static final void subscribeShutdownEvents(HostStatusRepo hostStatusRepo, Emitter emitter) {
    Subscription subscribe = hostStatusRepo.eventBus.subscribe(HostShutdownFinishEvent.class, new Subscriber<HostShutdownFinishEvent>() {
      public void onNext(HostShutdownFinishEvent shutdownFinishEvent) {
        if (shutdownFinishEvent != null) {
          AppLog.logInfo("HostShutdownFinishEvent state " + shutdownFinishEvent.state);
          emitter.onNext(shutdownFinishEvent.state);
        }
      }

      public void onCompleted() {
        emitter.onCompleted();
      }

      public void onError(Throwable e) {
        if (e != null) {
          emitter.onError(e);
        }
      }
    });
    // Same cleanup as for setup events, applied to the shutdown listener.
    emitter.setCancellation(() -> unsubscribeShutdownEvents(hostStatusRepo, subscribe));
  }

  private static final void unsubscribeShutdownEvents(HostStatusRepo hostStatusRepo, Subscription subscription) {
    hostStatusRepo.eventBus.unsubscribe(HostShutdownFinishEvent.class, subscription);
  }
}
