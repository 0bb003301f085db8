/*
 * Turns cash drawer sessions into a stream of cash-flow uploads that run one at a time. When a
 * subscriber arrives, a null seed is emitted first, and the first concatMap step replaces it with
 * every session from getAllSessions. After that, each non-null session carried by a
 * CashDrawerSessionEvent on the event bus is passed through unchanged. The second concatMap step
 * calls uploadCashFlows for each session and re-emits that session. The bus subscription lasts as
 * long as the downstream subscription: unsubscribing removes it, and completion or an error from
 * the bus ends the stream.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashDrawerSessionEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CashDrawerFlowUpload
  extends BaseTask<CashDrawerSession>
{
  private CashDrawerRepository cashDrawerRepo;
  private EventBus communication;
  /**
   * Wraps the same UiExecutor that is handed to the base task, and is passed for both scheduler
   * arguments of the bus subscription below.
   */
  private Scheduler scheduler;
  
  protected CashDrawerFlowUpload(CashDrawerRepository paramCashDrawerRepository, EventBus paramEventBus, UiExecutor paramUiExecutor, SchedulerProvider paramSchedulerProvider)
  {
    super(paramUiExecutor, paramSchedulerProvider);
    cashDrawerRepo = paramCashDrawerRepository;
    communication = paramEventBus;
    scheduler = Schedulers.from(paramUiExecutor);
  }
  
  @Override
  public Observable<CashDrawerSession> createObservable()
  {
    // Each subscriber gets its own emitter, seed and bus subscription. BUFFER mode queues items
    // the downstream has not yet requested instead of dropping them or signalling an error.
    return Observable.create(new Action1()
    {
      public void call(Object paramAnonymousObject)
      {
        subscribeEvents((Emitter)paramAnonymousObject);
      }
      
      void subscribeEvents(final Emitter<CashDrawerSession> paramAnonymousEmitter)
      {
        // the initial null item makes the chain below load all dirty sessions from the database
        paramAnonymousEmitter.onNext(null);
        // Registered only after the seed is emitted synchronously, so the null seed always comes
        // before any bus event.
        final Subscription localSubscription = communication.subscribe(CashDrawerSessionEvent.class, scheduler, scheduler, new Subscriber()
        {
          public void onNext(Object paramAnonymous2Object)
          {
            handleEvent((CashDrawerSessionEvent)paramAnonymous2Object);
          }
          
          public void onCompleted()
          {
            paramAnonymousEmitter.onCompleted();
          }
          
          public void onError(Throwable paramAnonymous2Throwable)
          {
            paramAnonymousEmitter.onError(paramAnonymous2Throwable);
          }
          
          void handleEvent(CashDrawerSessionEvent paramAnonymous2Event)
          {
            // Events with a null session are dropped, so the only null entering the stream is the
            // seed. The isUnsubscribed check stops forwarding once this bus subscriber has been
            // unsubscribed.
            if ((!isUnsubscribed()) && (paramAnonymous2Event.session != null))
            {
              AppLog.logDebug(" FlowEvent:  Need to upload CashDrawer Flow to the server. %s", new Object[] { paramAnonymous2Event.session });
              paramAnonymousEmitter.onNext((CashDrawerSession)paramAnonymous2Event.session);
            }
          }
        });
        // When the downstream unsubscribes, the bus listener registered above is removed, so
        // events stop arriving at this emitter.
        paramAnonymousEmitter.setCancellation(new Cancellable()
        {
          public void cancel()
            throws Exception
          {
            communication.unsubscribe(CashDrawerSessionEvent.class, localSubscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER).concatMap(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return loadIfEmpty((CashDrawerSession)paramAnonymousObject);
      }
      
      public Observable<CashDrawerSession> loadIfEmpty(CashDrawerSession paramAnonymousCashDrawerSession)
      {
        // Only the seed can reach this branch, because bus events with null sessions are filtered
        // out before they are emitted.
        if (paramAnonymousCashDrawerSession == null) {
          return cashDrawerRepo.getAllSessions().flatMap(new Func1()
          {
            public Object call(Object paramAnonymous2Object)
            {
              return loadDirtySessions((List)paramAnonymous2Object);
            }
            
            public Observable<CashDrawerSession> loadDirtySessions(List<CashDrawerSession> paramAnonymous2List)
            {
              // A null or empty list yields a single null item instead of an empty stream. A list
              // of three sessions is emitted as three items, each uploaded in list order.
              if ((paramAnonymous2List != null) && (paramAnonymous2List.size() >= 1))
              {
                AppLog.logDebug(" FlowEvent: The first NULL cash event and we load ALL dirty sessions-[%s] from DB need to be uploaded to server", new Object[] { Integer.valueOf(paramAnonymous2List.size()) });
                return Observable.from(paramAnonymous2List);
              }
              return Observable.just(null);
            }
          });
        }
        // A session from a bus event passes through as a one-item stream.
        return Observable.just(paramAnonymousCashDrawerSession);
      }
    }).concatMap(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return uploadSession((CashDrawerSession)paramAnonymousObject);
      }
      
      // Because this step uses concatMap, the next session's upload does not start until this
      // upload Observable completes, so uploads in this stream never overlap.
      public Observable<CashDrawerSession> uploadSession(final CashDrawerSession paramAnonymousCashDrawerSession)
      {
        // The session is passed to uploadCashFlows and re-emitted regardless of the Boolean result,
        // so a false result does not stop the stream.
        return cashDrawerRepo.uploadCashFlows(paramAnonymousCashDrawerSession).map(new Func1()
        {
          public Object call(Object paramAnonymous2Object)
          {
            return keepSession((Boolean)paramAnonymous2Object);
          }
          
          public CashDrawerSession keepSession(Boolean paramAnonymous2Boolean)
          {
            return paramAnonymousCashDrawerSession;
          }
        });
      }
    });
  }
}
