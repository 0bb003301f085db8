/*
 * Looks up a page of cash drawer flows that match a keyword, then fills each flow's amount through
 * CashDrawerConverter. The caller sets the keyword, offset and limit before execution. A blank
 * keyword gives a single null result and makes no repository query.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits a list of flows. The list may be null, either for a blank keyword or when the repository
 * itself returns null.
 */
public class GetCashSessionHistory extends BaseTask<List<CashDrawerFlow>> {
    /**
     * Checked with StringUtils.isEmpty. A null or empty value skips the query entirely.
     */
    private String keyword;
    /**
     * Both values start at zero. Offset is replaced with 50 when it is zero, while limit is passed
     * through as set.
     */
    private int offset;
    private int limit;
    private CashDrawerRepository cashSessionRepository;

    protected GetCashSessionHistory(CashDrawerRepository cashSessionRepository, JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.cashSessionRepository = cashSessionRepository;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected Observable<List<CashDrawerFlow>> createObservable() {
        if (StringUtils.isEmpty(keyword)) {
            return Observable.just(null);
        }
        // The replacement is written to the field, so later executions on the same instance keep
        // 50 unless setOffset is called again.
        if (offset == 0){
            offset = 50;
        }
        // The repository receives limit before offset, which is the reverse of the field order
        // here.
        return cashSessionRepository.getFlowsByPage(keyword, limit, offset).map(new Func1<List<CashDrawerFlow>, List<CashDrawerFlow>>() {
            @Override
            public List<CashDrawerFlow> call(List<CashDrawerFlow> cashDrawerFlows) {
                // Null and empty lists are returned untouched. Otherwise every flow is filled in
                // place, and the same list object is emitted.
                if (cashDrawerFlows != null && cashDrawerFlows.size() >= 1) {
                    for (CashDrawerFlow flow : cashDrawerFlows) {
                        CashDrawerConverter.fillCashFlowAmount(flow);
                    }
                }
                return cashDrawerFlows;
            }
        });
    }
}
