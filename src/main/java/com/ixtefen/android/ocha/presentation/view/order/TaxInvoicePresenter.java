/*
 * Drives the tax invoice screen by checking the printer connection, loading the order and
 * membership data, saving the invoice and printing the receipt, and it reports every step through
 * OrderActionView. Its use case fields are filled by TaxInvoicePresenterInjector and must be set
 * before any method runs. submitTaxInvoice saves the invoice, merges the saved copy into the
 * matching invoice inside the order, then calls printOrder. printOrder subscribes to the print
 * task only once and re-triggers it after that. It keeps the last order and sequence so the retry
 * popups reprint the same receipt.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillStreamWithCountFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class TaxInvoicePresenter extends BasePresenter<OrderActionView> {

    OrderDetailTask taxInvoiceUseCase;

    GetMemberTask membershipUseCase;

    PrinterLoadUseCase printerUseCase; // load printer configuration

    OrderByClientIdTask orderUseCase;

    PrintTabReceiptTask printRequest;

    /**
     * True until the print task is subscribed, and reset on a print error so that the next print
     * subscribes again.
     */
    private boolean firstPrint = true;
    /**
     * Used by the retry popups so that a retry reprints the most recent request.
     */
    private Order lastPrintOrder;
    private int lastPrintSequence;
    /**
     * Cached so that a repeated lookup of the same member skips the fetch.
     */
    private MemberAccountInfo membership = null;

    public TaxInvoicePresenter(OrderActionView view) {
        super(view);
    }

    public void printReceipt() {
        // Loading stays on until the printer result or an error arrives.
        view.showLoading(true);
        printerUseCase.subscribeReplacing(new rx.Subscriber<PrinterConnection>() {
            @Override
            public void onCompleted() {
                // DO NOTHING
            }

            @Override
            public void onError(Throwable e) {
                // On error printer readiness is never set, so the screen keeps treating the
                // printer as not ready.
                view.showLoading(false);

            }

            @Override
            public void onNext(PrinterConnection printerConnection) {
                onLoaded(printerConnection);
            }

            public void onLoaded(PrinterConnection printerConnection) {
                view.showLoading(false);
                // The printer counts as ready only when a connection exists and its connectionId
                // is not empty.
                if (printerConnection != null
                        && !StringUtils.isEmpty(printerConnection.connectionId)) {
                    view.setPrinterReady(true);
                } else {
                    view.setPrinterReady(false);
                }
            }
        }, true);
    }

    public void loadOrder(String orderId) {
        // Errors are ignored, so a failed load leaves the screen without an order.
        orderUseCase.subscribeByClientId(orderId, new rx.Subscriber<Order>() {
            @Override
            public void onCompleted() {
                // DO NOTHING
            }

            @Override
            public void onError(Throwable e) {
                // DO NOTHING
            }

            @Override
            public void onNext(Order order) {
                onOrderLoaded(order);
            }

            public void onOrderLoaded(Order order) {
                view.setOrder(order);
            }
        });
    }

    public void submitTaxInvoice(TaxInvoice taxInvoice, Order order, int paySequence) {
        // Ignores repeated taps while any load or save is still running.
        if (view.isLoading()) {
            return;
        }

        view.showLoading(true);
        taxInvoiceUseCase.setOrder(taxInvoice);
        taxInvoiceUseCase.subscribe(new rx.Subscriber<TaxInvoice>() {
            @Override
            public void onCompleted() {
                // DO NOTHING
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showLoading(false);
                // A missing network maps to error 4, and anything else maps to 3.
                if (CommonUtils.isNoNetworkException(e)) {
                    view.showError(4);
                } else {
                    view.showError(3);
                }
            }

            @Override
            public void onNext(TaxInvoice taxInvoice) {
                onTaxInvoiceSaved(taxInvoice);
            }

            public void onTaxInvoiceSaved(TaxInvoice updatedTaxInvoice) {
                view.showLoading(false);
                if (updatedTaxInvoice != null) {
                    // Finds the invoice in the order by the client id of the invoice that was
                    // submitted, merges the server copy into it, then prints. A null result or an
                    // invoice that cannot be found produces error 3 and nothing is printed.
                    TaxInvoice originalInvoice = OrderGenerator.findTaxInvoice(taxInvoice.clientId, order);
                    if (originalInvoice != null) {
                        originalInvoice.merge(updatedTaxInvoice);
                        printOrder(order, paySequence);
                        return;
                    }
                }
                view.showError(3);
            }
        });
    }

    public void printOrder(final Order order, final int paySequence) {
        // The request is reconfigured on every call, so a retry or a later print uses the current
        // order and sequence.
        printRequest.buildObservable();
        printRequest.setReceiptType(2);
        printRequest.setClientId(order.clientId);
        printRequest.setOrder(order);
        printRequest.setOrderNo(OchaApp.getInstance().getLanguage());
        printRequest.setPrintDataSupplier(new BillStreamWithCountFunc(paySequence, 1));
        lastPrintOrder = order;
        lastPrintSequence = paySequence;
        view.showLoading(true);

        // Once subscribed, later prints only trigger the task again, and their results come
        // through the subscriber created on the first call.
        if (!firstPrint) {
            printRequest.triggerPrint();

        } else {
            firstPrint = false;
            printRequest.subscribe(new rx.Subscriber<PrinterEvent>() {
                @Override
                public void onCompleted() {
                    // DO NOTHING
                }

                @Override
                public void onError(Throwable e) {
                    AppLog.logException(e);
                    // The subscription ends after an error, so the flag is reset and the next
                    // print subscribes again.
                    firstPrint = true;
                    view.showLoading(false);
                    MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printOrder(lastPrintOrder, lastPrintSequence);
                        }
                    }, null);

                }

                @Override
                public void onNext(PrinterEvent printerEvent) {
                    onPrintResult(printerEvent);
                }

                public void onPrintResult(PrinterEvent event) {
                    view.showLoading(false);
                    // Only PRINT_SUCCEED completes the flow. A null or any other event shows the
                    // retry popup.
                    if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                        view.onSubmitSuccess();
                    } else {
                        MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                printOrder(lastPrintOrder, lastPrintSequence);
                            }
                        }, null);
                    }
                }
            });
        }
    }

    public void loadMembership(Long membershipId) {
        // Uses the cached member when its server id matches. Otherwise it fetches the member, and
        // fetch errors are ignored.
        if (membership != null && membership.getServerId() == membershipId) {
            view.setMembership(membership);
        } else {
            membershipUseCase.setMemberId(membershipId);
            membershipUseCase.subscribeReplacing(new rx.Subscriber<MemberAccountInfo>() {
                @Override
                public void onCompleted() {
                    // DO NOTHING
                }

                @Override
                public void onError(Throwable e) {
                    // DO NOTHING
                }

                @Override
                public void onNext(MemberAccountInfo memberAccountInfo) {
                    onMemberLoaded(memberAccountInfo);
                }

                public void onMemberLoaded(MemberAccountInfo memberAccountInfo) {
                    membership = memberAccountInfo;
                    view.setMembership(membership);
                }
            }, true);
        }
    }

    @Override
    public void unsubscribeAll() {
        // Cancels all five use cases, so in-flight loads, saves and prints stop calling back into
        // the view.
        super.unsubscribeAll();

        orderUseCase.cancel();
        printRequest.cancel();
        printerUseCase.cancel();
        taxInvoiceUseCase.cancel();
        membershipUseCase.cancel();
    }
}
