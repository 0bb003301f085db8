/*
 * Looks up a cash drawer session by its client id, marks it closed or unclosed, saves it with a
 * forced save, then emits the updated session and posts a CashDrawerSessionEvent that carries it.
 * Callers set the session id, and optionally the counted cash, before the task runs. The session
 * id is read when createObservable builds the chain, while actualCash is read later, when the
 * lookup emits. If no session is found, the stream ends with an error, and neither a save nor an
 * event happens.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CashDrawerSessionEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Ends a cash drawer session and posts a session event
 */
public class CashDrawerEndSession extends BaseTask<CashDrawerSession> {


    /**
     * One repository serves both steps: the lookup by client id and the forced save of the changed
     * session.
     */
    protected CashDrawerRepository sessionManager;
    protected EventBus eventBus;


    //Control Attributes
    private String sessionId;
    /**
     * A null value ends the session as unclosed without recording cash; a non-null value marks it
     * closed and stores the amount as text.
     */
    private BigDecimal actualCash;


    /**
     * Instances are built by CashDrawerEndSessionFactory, which passes in every dependency.
     */
    protected CashDrawerEndSession(EventBus eventBus,
                                   CashDrawerRepository sessionManager,
                                   JobExecutor executor,
                                   SchedulerProvider scheduler) {
        super(executor, scheduler);
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setActualCash(BigDecimal actualCash) {
        this.actualCash = actualCash;
    }

    @Override
    protected Observable<CashDrawerSession> createObservable() {
        return sessionManager.getSessionByClientId(sessionId).flatMap(new Func1<CashDrawerSession, Observable<CashDrawerSession>>() {
            @Override
            public Observable<CashDrawerSession> call(final CashDrawerSession session) {
                // A missing session becomes an error, not an empty stream, so subscribers see a
                // failure rather than a silent completion.
                if (session == null) {
                    AppLog.logDebug((Thread.currentThread().getName() + " Can't End CashDrawerSession due to Can't find Session... " + sessionId));
                    return Observable.error(new RuntimeException("Can't End CashDrawerSession which doesn't existing"));
                }

                // Example: actualCash 150.50 sets the status to CASH_DRAWER_CLOSED and actualCash
                // to "150.50", using BigDecimal.toString, so a value such as 1E+3 would be stored
                // in that exponent form.
                if (actualCash != null) {//end session with actual cash record
                    session.status = CashSessionStatus.CASH_DRAWER_CLOSED.id;
                    session.actualCash = String.valueOf(actualCash);
                } else {
                    session.status = CashSessionStatus.CASH_DRAWER_UNCLOSED.id;
                }
                // endUserId takes whatever LoginSession.getExpiresAt() returns at the moment the
                // lookup emits.
                session.endUserId = LoginSession.getExpiresAt();

                // The Boolean returned by the save is not checked, so the mutated session is
                // emitted for both true and false.
                return sessionManager.saveSessionForced(session, true).map(new Func1<Boolean, CashDrawerSession>() {
                    @Override
                    public CashDrawerSession call(Boolean result) {
                        AppLog.logDebug(Thread.currentThread().getName() + " Success END CashDrawerSession...%s", session);
                        return session;
                    }
                }).doOnNext(new Action1<CashDrawerSession>() {
                    @Override
                    public void call(CashDrawerSession cashDrawerSession) {
                        // The event is posted only after the save emits; a save error skips it.
                        eventBus.post(new CashDrawerSessionEvent(cashDrawerSession));
                    }
                });
            }
        });
    }
}
