/*
 * Loads up to a limit of cash drawer sessions from the repository and computes each one's totals
 * through CashDrawerConverter. A null or empty result becomes a single null emission. A session
 * whose totals fail to compute is logged and left in the list as it was loaded, so one bad record
 * does not fail the whole load.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Load CashSession records, at most {@code limit} of them.
 */
public class LoadCashSessions extends BaseTask<List<CashDrawerSession>> {
    /**
     * No setter exists in this class, so the value starts at zero and is replaced on the first
     * execution.
     */
    private int limit;// default is 50.
    private CashDrawerRepository cashSessionRepository;

    protected LoadCashSessions(CashDrawerRepository cashSessionRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.cashSessionRepository = cashSessionRepository;
    }

    /**
     * A zero or negative limit is replaced with 50 and stored, so every later call on this
     * instance also uses 50.
     */
    @Override
    protected Observable<List<CashDrawerSession>> createObservable() {
        if (limit <= 0) {
            limit = 50;
        }
        // Only the limit is passed in. Which statuses are selected is decided inside the
        // repository call.
        return cashSessionRepository.getSessionsByStatus(limit)
                .concatMap(new Func1<List<CashDrawerSession>, Observable<List<CashDrawerSession>>>() {
                    @Override
                    public Observable<List<CashDrawerSession>> call(List<CashDrawerSession> list) {
                        // Subscribers get a null list rather than an empty one when nothing is
                        // found.
                        if (list == null || list.size() < 1) {
                            return Observable.just(null);
                        }
                        // Null entries are skipped but remain in the emitted list.
                        for (CashDrawerSession session : list) {
                            if (session == null) {
                                continue;
                            }
                            // The converter's return value is discarded here, so only changes it
                            // makes to the passed session show up in the list.
                            try {
                                CashDrawerConverter.fillSessionTotals(session);
                            } catch (Exception e) {
                                AppLog.logException(e);
                            }
                        }
                        return Observable.just(list);
                    }
                });
    }
}
