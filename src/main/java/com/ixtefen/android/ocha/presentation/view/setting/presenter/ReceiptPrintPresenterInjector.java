/*
 * One static setter assigns receiptPrintTask, which printReceipt and unsubscribeAll use without
 * null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintStatisticsUseCase;

public final class ReceiptPrintPresenterInjector {
    public static void setReceiptPrintTask(ReceiptPrintPresenter presenter, PrintStatisticsUseCase task) {
        presenter.receiptPrintTask = task;
    }
}
