package com.ixtefen.android.ocha.presentation.view.report.tab2;

import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

/**
 * Loads the orders of one status (refunded, voided) page by page for the transaction report tabs.
 */
public class ReportTabPresenter extends BasePresenter<ReportTabView> {

    TransactionReportUseCase reportInteractor;

    public ReportTabPresenter(ReportTabView view) {
        super(view);
    }

    /**
     * Loads the page that starts at page (the first one when null); the view gets the orders, the
     * staff and the start of the next page, null after the last one.
     */
    public void loadTransactions(int status, long startTime, long endTime, long startTimeWnd, long endTimeWnd,
                                 PageBegin page) {
        view.setRefreshing(true);
        reportInteractor.setReportType(status);
        reportInteractor.setStartTime(startTime);
        reportInteractor.setEndTime(endTime);
        reportInteractor.setStartTimeWnd(startTimeWnd);
        reportInteractor.setEndTimeWnd(endTimeWnd);
        reportInteractor.setNextPage(page);
        execute(reportInteractor, new Subscriber<OrdersResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setRefreshing(false);
                view.showError(e);
            }

            @Override
            public void onNext(OrdersResponse response) {
                view.setRefreshing(false);
                PageBegin nextPage = null;
                // entry 0 is the page just loaded, entry 1 the start of the next one
                if (response.pagination != null && response.pagination.pageBegins != null
                        && response.pagination.pageBegins.size() > 1) {
                    nextPage = response.pagination.pageBegins.get(1);
                }
                view.loadData(response.orders != null ? response.orders : java.util.Collections.emptyList(),
                        response.users, nextPage);
            }
        });
    }
}
