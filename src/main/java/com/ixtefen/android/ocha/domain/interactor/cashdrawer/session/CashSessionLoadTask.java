/*
 * Loads one cash drawer session and emits it ready for display. The cached shop settings and
 * includeLatest decide which repository query runs, and the loaded session's totals are then
 * refilled with CashDrawerConverter.fillSessionTotals. When forceReload is true, the session's
 * flows are fetched and attached before emission. A missing session and a failed conversion both
 * produce a null emission instead of an error.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CashSessionLoadTask extends BaseTask<CashDrawerSession> {

    private CashDrawerRepository repository;
    /**
     * When true, the last session is loaded instead of the current one, unless the delivery
     * setting below forces the open-session query.
     */
    private boolean includeLatest = false;
    /**
     * When true, the session's flow list is loaded and attached to the emitted session.
     */
    private boolean forceReload = false;
    private ShopSettingDataStore sessionManager;

    protected CashSessionLoadTask(CashDrawerRepository repository,
                                  ShopSettingDataStore sessionManager,
                                  JobExecutor executor, SchedulerProvider scheduler) {
        super(executor,scheduler);
        this.repository = repository;
        this.sessionManager = sessionManager;
    }

    public void setIncludeLatest(boolean includeLatest) {
        this.includeLatest = includeLatest;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {

        return sessionManager.getCachedShopSettings().flatMap(new Func1<ShopSettings, Observable<CashDrawerSession>>() {
            @Override
            public Observable<CashDrawerSession> call(ShopSettings shopSession) {
                // isForce needs non-null settings with ordering ready, and checkClosed also needs
                // delivery orders routed to the cash drawer; that case takes precedence over
                // includeLatest. Example: ready, delivery on and includeLatest true still query
                // getOpenSession.
                boolean isForce = shopSession != null && FoodyPermissions.isFoodyOrderingReady(shopSession);
                boolean checkClosed = isForce && shopSession.isDeliveryOrderToCashDrawer();
                Observable<CashDrawerSession> resultObservable = null;
                if(checkClosed){
                    resultObservable = repository.getOpenSession();
                }else if(includeLatest) {
                    resultObservable = repository.getLastSession();
                }else{
                    resultObservable = repository.getCurrentSession();
                }
                Observable<CashDrawerSession> notifyObservable = resultObservable.map(new Func1<CashDrawerSession, CashDrawerSession>() {
                    @Override
                    public CashDrawerSession call(CashDrawerSession session) {
                        // A null session passes through as null. A conversion failure is only
                        // logged and also yields null, so subscribers cannot tell a missing
                        // session from an unreadable one.
                        if (session == null) return null;
                        CashDrawerSession result = null;
                        try {
                            session = CashDrawerConverter.fillSessionTotals(session);
                            result = session;
                        } catch (Exception e) {
                            AppLog.logDebug("Can't convert CashSession loaded from DB: %s", session);
                        }
                        return result;
                    }
                });

                // Flows are fetched only for a session that converted successfully; null
                // short-circuits without a repository call.
                if (forceReload) {
                    notifyObservable = notifyObservable.flatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
                        @Override
                        public Observable<CashDrawerSession> call(final CashDrawerSession loaded) {
                            if (loaded == null) {
                                return Observable.just((CashDrawerSession)null);
                            }
                            return repository.getFlowsBySession(loaded.clientId) // load the session's flows
                                    .map(new Func1<List<CashDrawerFlow>, CashDrawerSession>() {
                                        @Override
                                        public CashDrawerSession call(List<CashDrawerFlow> cashDrawerFlows) {
                                            // The list is attached to the same session object that
                                            // was loaded, not to a copy.
                                            loaded.cashFlows = cashDrawerFlows;
                                            return loaded;
                                        }
                                    });
                        }
                    });
                }

                return notifyObservable;
            }
        });

    }
}
