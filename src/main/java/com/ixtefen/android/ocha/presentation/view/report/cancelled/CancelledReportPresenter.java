/*
 * Loads the cancelled-orders report for two time ranges and passes the result to the view.
 * loadReport shows the refreshing state, disables actions, sets the four bounds on the interactor
 * and subscribes to it. A reply goes to showCancelledOrders and an error to showError, and both
 * paths end the refreshing state. The interactor field must be set, for example through
 * CancelledReportPresenterInjector, before loadReport is called.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class CancelledReportPresenter extends BasePresenter<CancelledReportView> {

    CancelledReportUseCase interactor;

    public CancelledReportPresenter(CancelledReportView cancelledReportView) {
        super(cancelledReportView);
    }

    /**
     * @param startTime date start time
     * @param endTime   date end time
     */
    public void loadReport(long startTime, long endTime, long startTimeWnd, long endTimeWnd) {
        view.setRefreshing(true);
        view.setActionEnabled(false);
        // All four bounds must be set before subscribe, because the use case is configured through
        // setters rather than through arguments.
        interactor.setStartTime(startTime);
        interactor.setEndTime(endTime);
        interactor.setStartTimeWnd(startTimeWnd);
        interactor.setEndTimeWnd(endTimeWnd);
        interactor.subscribe(new Subscriber<CancelledOrdersReply>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.setRefreshing(false);
            }

            @Override
            public void onNext(CancelledOrdersReply cancelledOrdersReply) {
                onReportLoaded(cancelledOrdersReply);
            }

            public void onReportLoaded(CancelledOrdersReply cancelledOrdersReply) {
                view.setRefreshing(false);
                view.showCancelledOrders(cancelledOrdersReply);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Cancelling the interactor as well as clearing the base subscriptions stops a load that
        // is still running.
        interactor.cancel();
    }
}
