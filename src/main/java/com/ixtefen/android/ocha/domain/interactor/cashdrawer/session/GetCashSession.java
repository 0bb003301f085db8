/*
 * Loads one cash drawer session by its client id and fills in its computed totals through
 * CashDrawerConverter. When the loadItems flag is set, it also loads the session's cash flows and
 * attaches them. A missing session, or one whose totals cannot be computed, is emitted as null
 * rather than as an error, so subscribers must check for null.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retrieve one CashSession from the data store.
 */
public class GetCashSession extends BaseTask<CashDrawerSession> {
    /**
     * Passed as given to getSessionByClientId, and must be set before execution. No check is made
     * for null or empty.
     */
    private String clientId;
    /**
     * Defaults to false, so by default the session is returned without its cashFlows list being
     * filled.
     */
    private boolean loadItems = false;
    private CashDrawerRepository cashSessionRepository;

    protected GetCashSession(CashDrawerRepository cashSessionRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.cashSessionRepository = cashSessionRepository;
    }

    /**
     * Only the id is stored; the lookup happens when the observable is created.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        // RxJava 1 allows null items, so the nulls returned in this map travel downstream as
        // ordinary emissions.
        Observable<CashDrawerSession> observable = cashSessionRepository.getSessionByClientId(clientId).map(new Func1<CashDrawerSession, CashDrawerSession>() {
            @Override
            public CashDrawerSession call(CashDrawerSession session) {
                if (session == null) {
                    return null;
                }
                // The converter's return value replaces the session. Any exception is logged and
                // turns the result into null instead of failing the stream.
                try {
                    session = CashDrawerConverter.fillSessionTotals(session);
                } catch (Exception e) {
                    AppLog.logDebug("Can't convert CashSession loaded from DB: %s", session);
                    session = null;
                }
                return session;
            }
        });

        if (loadItems) {
            return observable.flatMap(new Func1<CashDrawerSession, Observable<? extends CashDrawerSession>>() {
                @Override
                public Observable<? extends CashDrawerSession> call(final CashDrawerSession session) {
                    // A null session is passed on unchanged, so no flow query is made for it.
                    if (session == null) {
                        return Observable.just(null);
                    }
                    return cashSessionRepository.getFlowsBySession(session.clientId).map(new Func1<List<CashDrawerFlow>, CashDrawerSession>() {
                        @Override
                        public CashDrawerSession call(List<CashDrawerFlow> flows) {
                            // Changes the loaded session in place and returns that same object,
                            // now with its flows attached.
                            session.cashFlows = flows;
                            return session;
                        }
                    });
                }
            });
        } else {
            return observable;
        }
    }
}
