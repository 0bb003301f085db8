/*
 * Builds the list of pending kitchen print requests for display. Pending requests from the slave
 * repository are combined with the stored printers, and each request becomes a
 * PrintingRequestUIData. That object carries the request's cart with its tables, its timestamp and
 * its receipt numbers joined into the staff name value. It also holds numeric codes for the parts
 * its cart diff contains, and the stored printers named as failed. The list is sorted newest
 * first.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintCartDiff;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.AndroidKitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

public final class LoadFailedPrintingRequestTask extends BaseTask<List<? extends PrintingRequestUIData>> {
    private final SlaveRepository tcpClientProxyService;
    private final PrinterDataStore printerDataStore;

    public LoadFailedPrintingRequestTask(
            SlaveRepository tcpClientProxyService,
            PrinterDataStore printerDataStore,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.tcpClientProxyService = tcpClientProxyService;
        this.printerDataStore = printerDataStore;
    }

    @Override
    protected Observable<List<? extends PrintingRequestUIData>> createObservable() {
        // combineLatest reruns this mapping whenever either source emits again, each time
        // rebuilding the whole list from the latest requests and printers.
        Observable combine = Observable.combineLatest(tcpClientProxyService.fetchPendingRequests(), printerDataStore.loadPrinters(), new Func2<List<? extends AndroidKitchenPrintTaskRequest>, List<? extends Printer>, List<PrintingRequestUIData>>() {
            @Override
            public final List<PrintingRequestUIData> call(List<? extends AndroidKitchenPrintTaskRequest> list, List<? extends Printer> allPrinter) {
                // Keyed by client id, so a repeated id keeps the last printer.
                Map printerIdMap = new HashMap();
                // allPrinter is used without a null check, while a null request list is allowed
                // and yields an empty result.
                AppLog.logDebug("[Printer Log]: LoadFailedPrintingRequestTask: pending No.[" + (list == null ? null : list.size()) + "], db printer No. " + allPrinter.size());
                for (Printer printer : allPrinter) {
                    printerIdMap.put(printer.clientId, printer);
                }
                ArrayList uiRequest = new ArrayList();
                if (list != null) {
                    for (AndroidKitchenPrintTaskRequest printTaskData : list) {
                        PrintingRequestUIData uiData = new PrintingRequestUIData(printTaskData.getId());
                        CartPayload cartPayload = printTaskData.getNewCart();
                        uiData.setCart(cartPayload.cart);
                        Cart cart = uiData.getCart();
                        if (cart != null) {
                            // The payload's tables are copied onto the cart only when the cart is
                            // present.
                            cart.tableInfos = cartPayload.tables;
                        }
                        uiData.setTimestamp(printTaskData.getTimestamp());
                        List<String> receiptNumbers = printTaskData.getReceiptNumbers();
                        if (receiptNumbers != null) {
                            // Each receipt number is appended to the existing staff name value,
                            // followed by ", ", and the trailing separator is cut once afterwards.
                            // For example, R1 and R2 add "R1, R2".
                            for (String receiptNumber : receiptNumbers) {
                                uiData.setStaffName(uiData.getStaffName() + receiptNumber);
                                uiData.setStaffName(uiData.getStaffName() + ", ");
                            }
                        }
                        uiData.setStaffName(kotlin.text.StringsKt.removeSuffix(uiData.getStaffName(), (CharSequence) ", "));
                        AndroidKitchenPrintCartDiff cartDiff = printTaskData.getCartDiff();
                        if (cartDiff != null) {
                            // Codes are added per non-empty part of the diff in this order: added
                            // 1, deleted 2, returned 4, customer count 5, note 6, table number 3.
                            // For example, a diff with added items and a note yields 1 then 6.
                            List addedItems = cartDiff.getAddedItems();
                            if (!(addedItems == null || addedItems.isEmpty())) {
                                uiData.getReceiptNumbers().add(1);
                            }
                        }
                        if (cartDiff != null) {
                            List deletedItems = cartDiff.getDeletedItems();
                            if (!(deletedItems == null || deletedItems.isEmpty())) {
                                uiData.getReceiptNumbers().add(2);
                            }
                        }
                        if (cartDiff != null) {
                            List returnedItems = cartDiff.getReturnedItems();
                            if (!(returnedItems == null || returnedItems.isEmpty())) {
                                uiData.getReceiptNumbers().add(4);
                            }
                        }
                        if (cartDiff != null && cartDiff.getCustomerCount() != null) {
                            uiData.getReceiptNumbers().add(5);
                        }
                        if (cartDiff != null && cartDiff.getNote() != null) {
                            uiData.getReceiptNumbers().add(6);
                        }
                        if (cartDiff != null && cartDiff.getTableNumber() != null) {
                            uiData.getReceiptNumbers().add(3);
                        }
                        // 0 marks a request with no diff, or with none of those parts.
                        if (uiData.getReceiptNumbers().isEmpty()) {
                            uiData.getReceiptNumbers().add(0);
                        }
                        List<String> failedPrinters = printTaskData.getFailedPrinters();
                        if (failedPrinters != null) {
                            // Failed ids with no stored printer are skipped.
                            for (String failedPrinterId : failedPrinters) {
                                Printer printer = (Printer) printerIdMap.get(failedPrinterId);
                                if (printer != null) {
                                    uiData.getPrintItems().add(printer);
                                }
                            }
                        }
                        uiRequest.add(uiData);
                    }
                }
                // newest requests first
                return kotlin.collections.CollectionsKt.sortedWith((Iterable) uiRequest, (Comparator) new Comparator() {
                    @Override
                    public final int compare(Object t, Object t2) {
                        // The arguments are swapped, so timestamps sort in descending order.
                        // Kotlin's compareValues ranks null below any value, so a null timestamp
                        // ends up last.
                        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) ((PrintingRequestUIData) t2).getTimestamp(), (Comparable) ((PrintingRequestUIData) t).getTimestamp());
                    }
                });
            }
        });
        return combine;
    }

}
