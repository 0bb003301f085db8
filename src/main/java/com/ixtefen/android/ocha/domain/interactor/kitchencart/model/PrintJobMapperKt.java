/*
 * Turns a PrinterJob into an AndroidKitchenPrintTaskRequest. Its change set becomes a cart diff,
 * with customer count, table and note changes converted to ChangedValue only when valid, and its
 * cart is spread into a CartPayload. The four-argument overload applies a mask that can set
 * failedPrinterNote to null before calling the two-argument one.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;

import java.util.List;

public final class PrintJobMapperKt {

    public static final AndroidKitchenPrintTaskRequest toPrintJob(final PrinterJob printerJob,
                                                            final List<String> failedPrinterNote) {
        final ChangedValue customerCount, tableNumber;
        final ChangedValue note;

        // printerJob, its cartChanges and its cart must be non-null, since all of them are
        // dereferenced without checks.
        final CartChange changes = printerJob.cartChanges;
        FirstSecondPair<Integer, Integer> customerCountPair = changes.customerCountChange;
        // Both counts must be non-null and at least 0: (2, 4) gives ChangedValue("2", "4"), while
        // (-1, 4) or a null side gives null.
        customerCount = customerCountPair == null ? null
                : customerCountPair.first != null
                && customerCountPair.first >= 0
                && customerCountPair.second != null
                && customerCountPair.second >= 0
                ? new ChangedValue(String.valueOf(customerCountPair.first), String.valueOf(customerCountPair.second))
                : null;

        FirstSecondPair<String, String> tableNumberPair = changes.tableChange;
        // Both table values must be non-null and non-empty; otherwise no table change is sent.
        tableNumber = tableNumberPair == null ? null
                : tableNumberPair.first != null
                && !tableNumberPair.first.isEmpty()
                && tableNumberPair.second != null
                && !tableNumberPair.second.isEmpty()
                ? new ChangedValue(tableNumberPair.first, tableNumberPair.second)
                : null;

        FirstSecondPair<String, String> notePair = changes.noteChange;
        // A note change is dropped only when both sides are null, so adding or clearing a note
        // keeps a null on one side.
        note = notePair == null ? null
                : notePair.first == null && notePair.second == null
                ? null
                : new ChangedValue(notePair.first, notePair.second);

        final AndroidKitchenPrintCartDiff cartDiff = new AndroidKitchenPrintCartDiff(
                changes.removedItems, changes.addedItems, changes.returnedItems,
                customerCount, tableNumber, note
        );

        final CartPayload cartPayload = new CartPayload();
        cartPayload.cart = printerJob.cart;
        cartPayload.items = printerJob.cart.cartItems;
        cartPayload.cartDiscounts = printerJob.cart.cartCharges;
        cartPayload.editings = printerJob.cart.cartAdditions;
        cartPayload.tables = printerJob.cart.tableInfos;

        return new AndroidKitchenPrintTaskRequest(printerJob.uniqueId,  cartPayload, cartDiff,
                printerJob.itemIds, printerJob.isRefund, printerJob.isDelivery, printerJob.isMerged,
                failedPrinterNote, printerJob.timestamp, printerJob.printerId);
    }

    public static AndroidKitchenPrintTaskRequest toPrintJob(final PrinterJob printerJob, List<String> failedPrinterNote, int mask, Object o) {
        // If bit 0 of mask is set, failedPrinterNote is replaced by null: mask 1 or 3 drops it,
        // mask 2 keeps it. The last argument is not read.
        if ((mask & 1) != 0) {
            failedPrinterNote = null;
        }
        return toPrintJob(printerJob, failedPrinterNote);
    }
}
