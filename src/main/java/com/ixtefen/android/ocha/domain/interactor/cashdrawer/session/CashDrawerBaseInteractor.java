/*
 * Base for cash drawer tasks built on BaseTask. createObservable reads the first shop settings
 * value and turns it into an enabled flag, which is false when the settings are null. It then
 * moves onto one shared single-thread scheduler and either emits a single null or passes each
 * current session, together with sessionData, to the subclass's applySession. Subclasses set
 * sessionData before the task is built, because it is captured when createObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import java.math.BigDecimal;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

/*
    Only when the cash drawer is enabled, loads the current cash session and hands it to applySession.
 */
public abstract class CashDrawerBaseInteractor<V> extends BaseTask<CashDrawerSession> {
    /**
     * Static, so one thread serves every instance of every subclass; the enabled check and session
     * loading of different interactors run one at a time, in submission order.
     */
    private static final Executor executor2 = Executors.newSingleThreadExecutor();
    /**
     * Shared by all subclasses; createObservable's observeOn moves the work after the settings
     * read onto this thread.
     */
    protected static final Scheduler scheduler = Schedulers.from(executor2);
    protected CashDrawerRepository cashDrawerDataStore;
    protected ShopSettingDataStore settingDataStore;
    protected EventBus communicationService;
    /**
     * Subclass-defined input for applySession. It is read once in createObservable, so changing it
     * afterwards does not affect an observable that is already built.
     */
    protected V sessionData;

    protected CashDrawerBaseInteractor(EventBus communicationService, CashDrawerRepository cashDrawerDataStore, ShopSettingDataStore settingDataStore, JobExecutor jobExecutor, SchedulerProvider postExecutionThread) {
        super(jobExecutor, postExecutionThread);
        this.cashDrawerDataStore = cashDrawerDataStore;
        this.settingDataStore = settingDataStore;
        this.communicationService = communicationService;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        // Copied into a final local so the anonymous Func1 can use it; later writes to sessionData
        // are not seen by this chain.
        final V flow = this.sessionData;
        // take(1) uses only the first settings emission, so later setting changes do not start the
        // session work again.
        return settingDataStore.getSettingStream()
                .take(1)
                .flatMap(new Func1<ShopSettings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ShopSettings data1) {
                        // Missing settings are treated the same as a disabled cash drawer.
                        if (data1 == null) {
                            return Observable.just(false);
                        }
                        return Observable.just(data1.isCashDrawerEnabled());
                    }
                })
                .observeOn(scheduler)
                .concatMap(new Func1<Boolean, Observable<CashDrawerSession>>() {
                    @Override
                    public Observable<CashDrawerSession> call(Boolean data) {
                        if (!data) {
                            AppLog.logDebug( Thread.currentThread().getName() + " CashDrawer is OFF, no need to add any mFlow now ");
                            // Emits one null item rather than completing empty, so subscribers
                            // still receive an onNext when the drawer is off.
                            return Observable.just((CashDrawerSession) null);
                        } else {
                            AppLog.logDebug(Thread.currentThread().getName() + "CashDrawer is ON  begin to load current CashSession...");

                            // concatMap sends each session that getCurrentSession emits through
                            // applySession in order; this task's output is whatever those
                            // observables emit.
                            return cashDrawerDataStore.getCurrentSession().concatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
                                        @Override
                                        public Observable<CashDrawerSession> call(CashDrawerSession data) {
                                            return applySession(data, flow);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Delegates to CashDrawerConverter.parseAmount and passes def through; how bad or empty
     * strings are handled is decided there.
     */
    protected BigDecimal scaleAmount(String amountStr, BigDecimal def) {
        return CashDrawerConverter.parseAmount(amountStr, def);
    }

    /**
     * Receives the loaded session and the captured sessionData; the observable it returns supplies
     * this task's results when the drawer is enabled.
     */
    protected abstract Observable<CashDrawerSession> applySession(CashDrawerSession session, V data);
}
