/*
 * Loads a cash total for one cash drawer session from the repository. When no session id has been
 * given, it falls back to a value from LoginSession. A flag chooses between the repository's cash
 * sum and its session total.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Retrieve the total cash of one cash drawer session.
 */
public class GetCashDrawerAmount extends BaseTask<BigDecimal> {
    /**
     * Zero means unset. It is filled from LoginSession on the first createObservable call and then
     * kept for later calls.
     */
    private long sessionId;
    /**
     * When true, getCashSum is queried; when false (the default), getSessionTotal is queried, each
     * with the same session id.
     */
    private boolean fromEndedSession = false;
    private CashDrawerRepository cashSessionRepository;

    protected GetCashDrawerAmount(JobExecutor threadExecutor, SchedulerProvider postExecutionThread, CashDrawerRepository cashSessionRepository) {
        super(threadExecutor, postExecutionThread);
        this.cashSessionRepository = cashSessionRepository;
    }

    public void setFromEndedSession(boolean fromEndedSession) {
        this.fromEndedSession = fromEndedSession;
    }

    /**
     * The id fallback is written back into the field, so a second execution reuses the first
     * resolved id rather than asking LoginSession again.
     */
    @Override
    protected Observable<BigDecimal> createObservable() {
        if (sessionId == 0) {
            sessionId = LoginSession.getIssuedAt();
        }
        if (fromEndedSession) {
            return cashSessionRepository.getCashSum(sessionId);
        } else {
            return cashSessionRepository.getSessionTotal(sessionId);
        }
    }
}
