/*
 * Task that waits two seconds after subscription, reads the current cash drawer session, and looks
 * it up again through getSessionByServerId using that session's clientId. Only the first result of
 * the lookup is emitted. Any error is logged and turned into a null item, so the stream ends
 * normally rather than with an error.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class CashSessionSync
  extends BaseTask<CashDrawerSession>
{
  private CashDrawerRepository cashSessionRepo;
  private boolean started = false;
  
  protected CashSessionSync(CashDrawerRepository paramCashDrawerRepository, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    super(paramJobExecutor, paramSchedulerProvider);
    cashSessionRepo = paramCashDrawerRepository;
  }
  
  @Override
  public Observable<CashDrawerSession> createObservable()
  {
    // delay without a scheduler argument runs on RxJava's computation scheduler. Because just
    // emits anew for each subscription, every subscriber waits its own two seconds.
    return Observable.just("start").delay(2L, TimeUnit.SECONDS).concatMap(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return startSync((String)paramAnonymousObject);
      }
      
      Observable<CashDrawerSession> startSync(String paramAnonymousString)
      {
        AppLog.logDebug(" Cash Session Sync with Server Starts...", new Object[0]);
        return buildObservable();
      }
    });
  }
  
  private Observable<CashDrawerSession> buildObservable()
  {
    // take(1) keeps only the first session and unsubscribes from the rest. onErrorReturn then
    // replaces any error with one null item after logging it, so subscribers must handle null.
    return cashSessionRepo.getCurrentSession().concatMap(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return loadSession((CashDrawerSession)paramAnonymousObject);
      }
      
      Observable<CashDrawerSession> loadSession(CashDrawerSession paramAnonymousCashDrawerSession)
      {
        // A missing session and a session without a clientId both fall back to
        // getSessionByServerId(null) instead of failing here.
        if ((paramAnonymousCashDrawerSession == null) || (paramAnonymousCashDrawerSession.clientId == null)) {
          return cashSessionRepo.getSessionByServerId(null);
        }
        return cashSessionRepo.getSessionByServerId(paramAnonymousCashDrawerSession.clientId);
      }
    }).take(1).onErrorReturn(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return logError((Throwable)paramAnonymousObject);
      }
      
      CashDrawerSession logError(Throwable paramAnonymousThrowable)
      {
        AppLog.logException(paramAnonymousThrowable);
        return null;
      }
    });
  }
}
