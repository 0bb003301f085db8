/*
 * Declares the storage operations for cash drawer sessions and their flows, each returning an
 * RxJava 1 Observable so callers can chain them. In the shown code, CashFlowTask saves through
 * saveSessionWithFlows, CashSessionLoadTask reads through getOpenSession, getLastSession,
 * getCurrentSession and getFlowsBySession, and ServerSessionSyncTask uses getSessionOrNull,
 * getCurrentSession and saveSessionForced.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;

public interface CashDrawerRepository {
    Observable<CashDrawerSession> getLastSession();

    Observable<CashDrawerSession> getCurrentSession();

    Observable<CashDrawerSession> getSessionByClientId(String clientId);

    Observable<CashDrawerSession> getSessionByServerId(String serverId);

    Observable<CashDrawerSession> getSessionByClientIdAndStatus(String clientId, int openedStatus);

    /**
     * ServerSessionSyncTask treats a null emission as meaning no local session has this client id.
     */
    Observable<CashDrawerSession> getSessionOrNull(String clientId);

    Observable<Boolean> updateSessionStatus(long openedStatus, long clientId);

    Observable<Boolean> saveSession(CashDrawerSession cashDrawerSession);

    /**
     * ServerSessionSyncTask passes true only when it stores a server session that it has
     * downgraded to the unclosed state.
     */
    Observable<Boolean> saveSessionForced(CashDrawerSession session, boolean forceChildOnly);

    /**
     * The session and the flows that passed validation are written in one call.
     */
    Observable<Boolean> saveSessionWithFlows(CashDrawerSession session, List<CashDrawerFlow> flows);

    Observable<Boolean> uploadCashFlows(CashDrawerSession session);

    Observable<BigDecimal> getSessionTotal(long clientId);

    Observable<BigDecimal> getCashSum(long clientId);

    Observable<BigDecimal> adjustCashAmount(long clientId, BigDecimal amount);

    Observable<List<CashDrawerSession>> getAllSessions();

    Observable<List<CashDrawerFlow>> getFlowsByPage(String sessionId, int pageNumber, int pageSize);

    Observable<List<CashDrawerFlow>> getFlowsBySession(String clientId);

    Observable<List<CashDrawerSession>> getSessionsByStatus(int closedStatus);

    Observable<Long> countSessionsSince(long timestamp);

    Observable<CashDrawerSession> getOpenSession();

    Observable<Boolean> hasOpenSession();
}
