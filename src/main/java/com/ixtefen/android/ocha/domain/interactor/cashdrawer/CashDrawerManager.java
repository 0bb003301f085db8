/*
 * Keeps an in-memory snapshot of the cash-drawer state: the shop-setting switch, the open session,
 * a cash sum and a session count since the login was issued. Construction and refresh take the
 * first value of four sources on the executor and write them into volatile fields. The query
 * methods read those fields, together with the CHARGE permission, to decide whether a session may
 * be opened or a reminder is due.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func4;

public class CashDrawerManager {

    private CashDrawerRepository repository;
    private ShopSettingDataStore stateProvider;
    private final JobExecutor executor;

    /**
     * Written by the monitoring callback on the executor thread and read by callers on other
     * threads, hence volatile.
     */
    private volatile boolean switchOn = false;
    private volatile CashDrawerSession session = null;
    private volatile BigDecimal startCash = BigDecimal.ZERO;
    /**
     * Set from the count returned by countSessionsSince; the two reminder checks differ on whether
     * it is zero.
     */
    private volatile long reminderTime = 0L;

    public boolean isSwitchOn() {
        return switchOn;
    }

    public boolean isCashDrawerOpened() {
        return session != null
                && session.status == CashSessionStatus.CASH_DRAWER_OPENED.id;
    }

    /**
     * Opening requires the CHARGE permission, the feature switched on, and no session in the
     * opened status.
     */
    public boolean canOpenSession() {
        final boolean hasPermission = PermissionManager.hasPermission(UserAction.CHARGE);
        return hasPermission && isSwitchOn() && !isCashDrawerOpened();
    }

    // 259200 seconds = 3 days
    public boolean needsFirstReminder() {
        final boolean hasPermission = PermissionManager.hasPermission(UserAction.CHARGE);
        // The volatile session is read once into a local, so a concurrent update cannot swap it
        // between the null check and the field reads.
        final CashDrawerSession current = session;
        // startime and nowSeconds are both in seconds; this reminder fires only while reminderTime
        // is still zero.
        return hasPermission && isSwitchOn() && current != null //current session is opend
            && current.status == CashSessionStatus.CASH_DRAWER_OPENED.id
            && reminderTime == 0L && ((TimeUtils.nowSeconds() - current.startime) >= 259200L);
    }

    public boolean needsRepeatReminder() {
        final boolean hasPermission = PermissionManager.hasPermission(UserAction.CHARGE);
        final CashDrawerSession current = session;
        // Unlike the first reminder, this needs a non-zero reminderTime that is already below
        // System.currentTimeMillis(), plus the same age threshold.
        return hasPermission && isSwitchOn() && current != null //current session is opend
                && current.status == CashSessionStatus.CASH_DRAWER_OPENED.id
                && reminderTime != 0L && System.currentTimeMillis() > reminderTime
                && ((TimeUtils.nowSeconds() - current.startime) >= 259200L);
    }

    public CashDrawerSession getSession() {
        return session;
    }

    public BigDecimal getStartCash() {
        return startCash;
    }

    private Subscription subscription = null;

    public CashDrawerManager(CashDrawerRepository repository,
                             ShopSettingDataStore stateProvider,
                             JobExecutor executor) {
        this.repository = repository;
        this.stateProvider = stateProvider;
        this.executor = executor;
        // Monitoring starts in the constructor, so the fields keep their defaults until all
        // sources have emitted.
        this.startMonitoring(repository);
    }

    private void startMonitoring(CashDrawerRepository repository) {
        AppLog.logDebug(" CashDrawerManager start monitor... ");
        // Any earlier subscription is dropped first, so a refresh never leaves two callbacks
        // writing the fields.
        stopMonitoring();
        Scheduler scheduler = Schedulers.from(executor);
        // Null settings map to false; first() keeps only the first value, so later setting changes
        // are not followed until refresh.
        Observable<Boolean> obs1 =
                stateProvider.getSettingStream().map(new Func1<ShopSettings, Boolean>() {
                    @Override
                    public Boolean call(ShopSettings shopSettings) {
                        if(shopSettings == null){
                            return false;
                        }else{
                            return shopSettings.isCashDrawerEnabled();
                        }
                    }
                }).subscribeOn(scheduler).first();
        Observable<CashDrawerSession> obs2 = repository.getOpenSession()
                .subscribeOn(scheduler).first();
        // The login issue time is read each time monitoring starts, so a refresh queries from the
        // current login.
        Observable<BigDecimal> obs3 = repository.getCashSum(LoginSession.getIssuedAt())
                .subscribeOn(scheduler).first();
        Observable<Long> obs4 = repository.countSessionsSince(LoginSession.getIssuedAt())
                .subscribeOn(scheduler).first();

        // combineLatest runs the function only after all four sources have emitted, and since each
        // is limited to first(), it runs once per start.
        subscription = Observable.combineLatest(obs1, obs2, obs3, obs4, new Func4<Boolean, CashDrawerSession, BigDecimal, Long, String>() {
                    @Override
                    public String call(Boolean switchOn, CashDrawerSession session, BigDecimal startCash, Long count) {
                        AppLog.logDebug(" CashDrawerManager reset Switch->%s StartCash->%s Session->%s"
                                , switchOn, startCash, session);
                        CashDrawerManager.this.session = session;
                        CashDrawerManager.this.startCash = startCash;
                        // A null switch value keeps the previous switch state, while session and
                        // startCash are overwritten even with null.
                        if (switchOn != null) {
                            CashDrawerManager.this.switchOn = switchOn;
                        }

                        CashDrawerManager.this.reminderTime = count;
                        return "done";
                    }
                }).subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        // The emitted string only feeds a debug log; all state was already written
                        // in the combine function.
                        resetReminderTimer(msg);
                    }

                    private void resetReminderTimer(String msg) {
                        AppLog.logDebug(" CashDrawerManager begin to reset switch with: %s", msg);
                    }
                });
        AppLog.logDebug(" CashDrawerManager started monitor done! ");
    }

    public void refresh(){
        startMonitoring(repository);
    }

    public void stopMonitoring() {
        // Does nothing without a subscription, and clearing the field makes repeated calls
        // harmless.
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
