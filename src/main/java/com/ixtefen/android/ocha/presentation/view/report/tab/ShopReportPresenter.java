/*
 * Loads the shop report for a whole-day range and passes it to a ReportView's showSummary.
 * loadReport converts second timestamps into day-aligned millisecond bounds, puts the view into a
 * refreshing state and subscribes to the report use case. That use case is set from outside
 * through ShopReportPresenterInjector. Both callbacks clear refreshing, then show either the
 * report or the error.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab;

import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

import rx.Subscriber;

public final class ShopReportPresenter extends BasePresenter<ReportView> {

    public ShopReportUseCase reportTask;

    public ShopReportPresenter(ReportView reportView)
    {
        super(reportView);
    }

    public final ShopReportUseCase getReportTask()
    {
        return this.reportTask;
    }

    @Override
    public void unsubscribeAll()
    {
        super.unsubscribeAll();
        // Cancels the running use case after the base unsubscribe; reportTask must already be
        // injected by this point.
        getReportTask().cancel();
    }

    public final void loadReport(long startSeconds, long endSeconds, boolean exclusiveEnd)
    {
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network available, the view is left unchanged and no request is made.
            return;
        }
        view.setRefreshing(true);
        view.setActionEnabled(false);
        // Because startSeconds is a long, 1000 * startSeconds is computed as a long, so seconds
        // convert to milliseconds without int overflow.
        long populateStartTime = TimeUtils.startOfDay(1000 * startSeconds);
        long endTime = TimeUtils.startOfDay(1000 * endSeconds);
        // Unless the end is exclusive, the range covers the whole end day
        if (!exclusiveEnd) {
            // Adding 86,400,000 ms (24 hours) moves the end to the next day's start; for example,
            // if the end day starts at D, endTime becomes D + 86,400,000.
            endTime += 86400000;
        }
        getReportTask().setStartTime(populateStartTime);
        // One second is subtracted from the end. In the example above the range stops at D +
        // 86,399,000; with an exclusive end it stops one second before the end day's start.
        getReportTask().setEndTime(endTime - 1000);
        getReportTask().subscribeReplacing(new Subscriber<StatsReport>() {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable th)
            {
                view.setRefreshing(false);
                view.showError(th);
            }

            @Override
            public void onNext(StatsReport statsReport)
            {
                handleReport(statsReport);
            }

            public void handleReport(StatsReport data)
            {
                view.setRefreshing(false);
                view.showSummary(data);
            }
        }, true);
    }
}
