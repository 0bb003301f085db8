/*
 * Turns SessionErrorEvent posts on the shared event bus into a stream of error codes and runs the
 * logout task before passing code 4 on. When the stream is subscribed it subscribes to the bus,
 * emits each event's errorCode, or 0 for a null event, and unsubscribes from the bus when the
 * stream is cancelled. The flatMap then either forwards a code unchanged or marks the logout task
 * as kicked and waits on its logout stream, mapping each logout state back to the same code.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.SessionErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public final class AutoLogoutUseCase
  extends CommunicationTask<Integer>
{
  private final LogoutTask logoutTask;
  
  public AutoLogoutUseCase(LogoutTask logoutTask, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread)
  {
    super(eventBus, batchExecutor, postExecutionThread);
    this.logoutTask = logoutTask;
  }
  
  @Override
  protected Observable<Integer> createObservable()
  {
    // BUFFER backpressure keeps every code posted while downstream is busy, for example while a
    // logout is running, instead of dropping it.
    Observable<Integer> observable = Observable.create(new Action1<Emitter<Integer>>()
    {
      @Override
      public final void call(final Emitter<Integer> emitter)
      {
        // The subscription is kept so that the cancellation below can remove exactly this
        // subscriber from the bus.
        final Subscription subscription = getCommunication().subscribe(SessionErrorEvent.class, new Subscriber<SessionErrorEvent>()
        {
          @Override
          public void onNext(SessionErrorEvent event)
          {
            if (event != null) {
              emitter.onNext(event.errorCode);
            } else {
              // A null event becomes 0, which the flatMap below passes through unchanged because
              // it is not 4.
              emitter.onNext(0);
            }
          }
          
          @Override
          public void onCompleted() {}
          
          @Override
          public void onError(Throwable e) {}
        });
        // Without this cancellation the bus subscriber would keep calling the emitter after the
        // consumer has unsubscribed.
        emitter.setCancellation(new Cancellable()
        {
          @Override
          public final void cancel()
          {
            getCommunication().unsubscribe(SessionErrorEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
    observable = observable.flatMap(new Func1<Integer, Observable<Integer>>()
    {
      @Override
      public final Observable<Integer> call(final Integer sessionErrorCode)
      {
        Observable<Integer> result;
        // error code 4 is a session error: log out automatically
        if (4 == sessionErrorCode)
        {
          AppLog.logVerbose("Session Monitor found Session Error exception , need auto logout task -----> ");
          // The kicked flag is set before createObservable is called, so it is already in place
          // when the logout stream is built.
          logoutTask.setKicked(true);
          // Each LogoutState is replaced by the original code, so downstream sees 4 once for every
          // state the logout emits, never the state itself.
          result = logoutTask.createObservable().map(new Func1<LogoutTask.LogoutState, Integer>()
          {
            @Override
            public final Integer call(LogoutTask.LogoutState state)
            {
              return sessionErrorCode;
            }
          });
        }
        else
        {
          result = Observable.just(sessionErrorCode);
        }
        return result;
      }
    });
    return observable;
  }
}
