/*
 * Static setters, one per public task field of FailedPrintingRequestPresenter. They assign the
 * value as given, so each of the four must be called with a usable task before the presenter's
 * methods or its unsubscribeAll run.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask;

public final class FailedPrintingRequestPresenterInjector {
    /**
     * This is the task behind discardFailedPrintingRequests, despite its sync-oriented type name.
     */
    public static void setDiscardFailedTask(FailedPrintingRequestPresenter presenter, SyncSlaveClientsTask task) {
        presenter.discardFailedTask = task;
    }

    public static void setLoadFailedTask(FailedPrintingRequestPresenter presenter, LoadFailedPrintingRequestTask task) {
        presenter.loadFailedTask = task;
    }

    public static void setPrintingMonitorTask(FailedPrintingRequestPresenter presenter, PrintingRequestCountStream task) {
        presenter.printingMonitorTask = task;
    }

    /**
     * This is the task behind retryFailedPrintingRequests, which receives the ids through
     * setClientIds.
     */
    public static void setRetryFailedTask(FailedPrintingRequestPresenter presenter, TcpClientSendTask task) {
        presenter.retryFailedTask = task;
    }
}
