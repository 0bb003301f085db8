/*
 * Static setters that assign each of TaxInvoicePresenter's five package-private use case fields
 * from a given instance. The presenter needs all five set before its load, submit, print or
 * unsubscribe methods run, because those methods use the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;

public final class TaxInvoicePresenterInjector {

    /**
     * Each setter overwrites its field, so calling one twice leaves the presenter with the last
     * instance passed.
     */
    public static void injectTaxInvoiceUseCase(TaxInvoicePresenter taxInvoicePresenter, OrderDetailTask taxInvoiceUseCase) {
        taxInvoicePresenter.taxInvoiceUseCase = taxInvoiceUseCase;
    }

    public static void injectMembershipUseCase(TaxInvoicePresenter taxInvoicePresenter, GetMemberTask membershipUseCase) {
        taxInvoicePresenter.membershipUseCase = membershipUseCase;
    }

    public static void injectPrinterUseCase(TaxInvoicePresenter taxInvoicePresenter, PrinterLoadUseCase printerUseCase) {
        taxInvoicePresenter.printerUseCase = printerUseCase;
    }

    public static void injectOrderUseCase(TaxInvoicePresenter taxInvoicePresenter, OrderByClientIdTask orderUseCase) {
        taxInvoicePresenter.orderUseCase = orderUseCase;
    }

    public static void injectPrintRequest(TaxInvoicePresenter taxInvoicePresenter, PrintTabReceiptTask printRequest) {
        taxInvoicePresenter.printRequest = printRequest;
    }
}
