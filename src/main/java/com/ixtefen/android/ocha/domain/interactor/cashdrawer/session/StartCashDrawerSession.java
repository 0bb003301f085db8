/*
 * Starts a new cash drawer session from an initial cash amount, but only when applySession
 * receives no session. It builds the session in memory and saves it through the cash drawer data
 * store, using one of two save calls chosen from the cached shop settings. It then emits the new
 * session and posts a CashDrawerSessionEvent, the event type CashDrawerFlowUpload forwards for
 * upload. setInitAmount must be called before the task runs, and a null amount fails at once.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashDrawerSessionEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class StartCashDrawerSession
  extends CashDrawerBaseInteractor<BigDecimal>
{
  protected StartCashDrawerSession(EventBus paramEventBus, CashDrawerRepository paramCashDrawerRepository, ShopSettingDataStore paramShopSettingDataStore, JobExecutor paramJobExecutor, SchedulerProvider paramSchedulerProvider)
  {
    super(paramEventBus, paramCashDrawerRepository, paramShopSettingDataStore, paramJobExecutor, paramSchedulerProvider);
  }
  
  public void setInitAmount(BigDecimal paramBigDecimal)
  {
    // Stored in the inherited sessionData field, which createObservable checks before anything
    // else.
    sessionData = paramBigDecimal;
  }
  
  @Override
  protected Observable<CashDrawerSession> createObservable()
  {
    // A missing amount becomes an error emission rather than a thrown exception, and
    // super.createObservable() is never called.
    if (sessionData == null) {
      return Observable.error(new RuntimeException("Can't Start new CashDrawerSession with Invalid init amount! "));
    }
    return super.createObservable();
  }
  
  @Override
  protected Observable<CashDrawerSession> applySession(CashDrawerSession paramCashDrawerSession, final BigDecimal paramBigDecimal)
  {
    return Observable.just(paramCashDrawerSession).concatMap(new Func1()
    {
      public Object call(Object paramAnonymousObject)
      {
        return startNewSession((CashDrawerSession)paramAnonymousObject);
      }
      
      Observable<CashDrawerSession> startNewSession(CashDrawerSession paramAnonymousCashDrawerSession)
      {
        // Any session passed in makes the call fail; a new session is built only when the argument
        // is null.
        if (paramAnonymousCashDrawerSession != null)
        {
          AppLog.logDebug("Can't Start an new CashDrawerSession due to already exist Session now...%s", new Object[] { paramAnonymousCashDrawerSession });
          return Observable.error(new RuntimeException("Can't Start new CashDrawerSession while existing one"));
        }
        final CashDrawerSession newSession = new CashDrawerSession();
        // For new BigDecimal("100.00"), startCashValue is 100.00 and startCash is the string
        // "100.00", since BigDecimal's string form keeps the scale.
        newSession.startCashValue = paramBigDecimal;
        newSession.startCash = String.valueOf(newSession.startCashValue);
        newSession.status = CashSessionStatus.CASH_DRAWER_OPENED.id;
        newSession.startUserId = LoginSession.getExpiresAt();
        // String.valueOf(BigDecimal.ZERO) is "0", and the four total fields below reuse that same
        // string.
        newSession.refund = String.valueOf(BigDecimal.ZERO);
        newSession.actualCash = newSession.refund;
        newSession.sales = newSession.refund;
        newSession.payInOut = newSession.refund;
        newSession.tips = newSession.refund;
        newSession.startime = TimeUtils.nowSeconds();
        return settingDataStore.getCachedShopSettings().flatMap(new Func1()
        {
          public Object call(Object paramAnonymous2Object)
          {
            return saveIfAllowed((ShopSettings)paramAnonymous2Object);
          }
          
          public Observable<CashDrawerSession> saveIfAllowed(ShopSettings paramAnonymous2ShopSettings)
          {
            // With settings present, ordering ready and delivery orders sent to the cash drawer,
            // saveSession is used. Null settings or either check returning false use
            // saveSessionForced with true.
            return ((paramAnonymous2ShopSettings != null) && (FoodyPermissions.isFoodyOrderingReady(paramAnonymous2ShopSettings)) && (paramAnonymous2ShopSettings.isDeliveryOrderToCashDrawer())
                ? cashDrawerDataStore.saveSession(newSession)
                : cashDrawerDataStore.saveSessionForced(newSession, true)).map(new Func1()
            {
              public Object call(Object paramAnonymous3Object)
              {
                return onSaved((Boolean)paramAnonymous3Object);
              }
              
              // The Boolean save result is ignored, so the new session is emitted and the event
              // posted even when the save reports false.
              public CashDrawerSession onSaved(Boolean paramAnonymous3Boolean)
              {
                AppLog.logDebug("Success Start an new CashDrawerSession...%s", new Object[] { newSession });
                return newSession;
              }
            }).doOnNext(new Action1()
            {
              public void call(Object paramAnonymous3Object)
              {
                publish((CashDrawerSession)paramAnonymous3Object);
              }
              
              // Runs after the map step, so the event is posted only once the save call has
              // emitted.
              public void publish(CashDrawerSession paramAnonymous3CashDrawerSession)
              {
                communicationService.post(new CashDrawerSessionEvent(paramAnonymous3CashDrawerSession));
              }
            });
          }
        });
      }
    });
  }
}
