/*
 * Loads a member sales report for a time range and a second window range, then hands the result or
 * the error to a SummaryView. The report use case is set from outside through
 * SummaryPresenterInjector and must be present before loadReport or unsubscribeAll is called.
 * loadReport puts the view into a refreshing, action-disabled state before it subscribes. onNext
 * then clears refreshing and shows the report, while onError only shows the error.
 */
package com.ixtefen.android.ocha.presentation.view.report.summary;

import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class SummaryPresenter extends BasePresenter<SummaryView> {
    SalesReportUseCase reportTask;

    public SummaryPresenter(SummaryView view)
    {
        super(view);
    }

    public void loadReport(long startTime, long endTime, long startTimeWnd, long endTimeWnd)
    {
        reportTask.setStartTime(startTime);
        // The end bound is passed one unit below the caller's value, which excludes the caller's
        // end; for example, 2000 becomes 1999. The window bounds are passed unchanged.
        reportTask.setEndTime(endTime - 1);
        reportTask.setStartTimeWnd(startTimeWnd);
        reportTask.setEndTimeWnd(endTimeWnd);
        view.setRefreshing(true);
        view.setActionEnabled(false);
        reportTask.subscribeReplacing(new Subscriber<MemberSalesReport>() {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                view.showError(e);
            }

            @Override
            public void onNext(MemberSalesReport data)
            {
                handleReport(data);
            }

            public void handleReport(MemberSalesReport data)
            {
                view.setRefreshing(false);
                view.showReport(data);
            }
        }, true);
    }

    @Override
    public void unsubscribeAll()
    {
        // Base subscriptions are released first, and then the running use case is cancelled.
        super.unsubscribeAll();
        reportTask.cancel();
    }
}
