/*
 * Ends the current cash drawer session using a counted cash amount, then saves it and announces
 * the change. The caller sets the amount with setAmount; createObservable logs it and hands off to
 * the inherited base flow, and applySession is where the session is changed. The session is marked
 * closed or unclosed depending on whether an amount was given, and it gets an end time and an end
 * user id. The shop settings then decide which save call to use. The saved session is emitted and
 * posted on the event bus as a CashDrawerSessionEvent.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashDrawerSessionEvent;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Interactor that ends the current cash drawer session.
 */
public class EndCashDrawerSession extends CashDrawerBaseInteractor<BigDecimal> {

    /**
     * Passes every collaborator to the base interactor. The communicationService,
     * cashDrawerDataStore and settingDataStore used in applySession are therefore inherited
     * members, not fields declared here.
     */
    protected EndCashDrawerSession(EventBus communicationService, CashDrawerRepository cashDrawerRepository, ShopSettingDataStore settingDataStore, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(communicationService, cashDrawerRepository, settingDataStore, threadExecutor, postExecutionThread);
    }

    /**
     * Stores the counted amount in the inherited sessionData field, which createObservable logs. A
     * null amount is allowed and leads to the unclosed branch in applySession.
     */
    public void setAmount(BigDecimal amount) {
        this.sessionData = amount;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        AppLog.logDebug("begin to END current CashDrawerSession with endAmount: %s", sessionData);
        return super.createObservable();
    }

    /**
     * Wrapping the session in Observable.just(...).concatMap defers every change until
     * subscription, so the status, end time and save all run again on each subscription rather
     * than when this method is called.
     */
    @Override
    protected Observable<CashDrawerSession> applySession(final CashDrawerSession session, final BigDecimal amount) {
        return Observable.just(session).concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
            @Override
            public Observable<CashDrawerSession> call(CashDrawerSession session) {
                // A null session produces an error instead of an empty stream, so subscribers see
                // onError and no event is posted.
                if (session == null) {
                    AppLog.logDebug(Thread.currentThread().getName() + " Can't End current CashDrawerSession due to Can't find current Session... ");
                    return Observable.error(new RuntimeException("Can't End current CashDrawerSession which doesn't existing"));
                }
                // Without an actual amount the session is left unclosed.
                if (amount != null) {
                    // String.valueOf uses BigDecimal.toString, so the scale is kept: 150.50 is
                    // stored as "150.50". A value like new BigDecimal("1E+3") is stored in its
                    // scientific form, "1E+3".
                    session.status = CashSessionStatus.CASH_DRAWER_CLOSED.id;
                    session.actualCash = String.valueOf(amount);
                } else {
                    session.status = CashSessionStatus.CASH_DRAWER_UNCLOSED.id;
                }
                // These are set in both branches, so an unclosed session still gets an end time
                // and end user id.
                session.endtime = TimeUtils.nowSeconds();
                session.endUserId = LoginSession.getExpiresAt();
                // The save has to wait for the cached shop settings, because they choose which
                // repository call persists the session.
                return settingDataStore.getCachedShopSettings().flatMap(new Func1<ShopSettings, Observable<CashDrawerSession>>() {
                    @Override
                    public Observable<CashDrawerSession> call(ShopSettings settings) {
                        Observable<Boolean> saveDbObservable;
                        // The plain saveSession is used only when settings are present and both
                        // checks pass. A null settings value falls through to the forced save.
                        if (settings != null && FoodyPermissions.isFoodyOrderingReady(settings) && settings.isDeliveryOrderToCashDrawer()) {
                            saveDbObservable = cashDrawerDataStore.saveSession(session);
                        } else {
                            saveDbObservable = cashDrawerDataStore.saveSessionForced(session, true);
                        }
                        // The Boolean result of the save is not checked, so the session is emitted
                        // and the event posted whether the save returned true or false. Only an
                        // error from the save observable stops them.
                        return saveDbObservable.map(new Func1<Boolean, CashDrawerSession>() {
                            @Override
                            public CashDrawerSession call(Boolean saved) {
                                AppLog.logDebug(Thread.currentThread().getName() + " Success END current CashDrawerSession...%s", session);
                                return session;
                            }
                        }).doOnNext(new Action1<CashDrawerSession>() {
                            @Override
                            public void call(CashDrawerSession session) {
                                // Posted once for each emitted session, after the save has
                                // completed, so listeners see the final status and amounts.
                                communicationService.post(new CashDrawerSessionEvent(session));
                            }
                        });
                    }
                });
            }
        });
    }
}
