/*
 * Holds one kitchen print task whose fields Gson maps from the JSON keys in the annotations: an
 * id, the full cart payload, an optional diff against the earlier cart, receipt numbers, three
 * print flags, failed printers, a timestamp and a staff name. toRequest turns it into a
 * PrinterJob. It copies the payload's lists onto the Cart and builds a CartChange from the diff,
 * keeping customer-count, table and note changes only when they pass their checks. When nothing
 * changed, it flags the result as a new cart. equals and hashCode cover all ten fields, so two
 * requests match only when every value matches.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AndroidKitchenPrintTaskRequest {
    @SerializedName("id")
    private final String id;
    @SerializedName("newCart")
    private final CartPayload newCart;
    @SerializedName("cartDiff")
    private final AndroidKitchenPrintCartDiff cartDiff;
    @SerializedName("receiptNumbers")
    private final List<String> receiptNumbers;
    @SerializedName("printDeletedItem")
    private final boolean printDeletedItem;
    @SerializedName("printQueueNumber")
    private final boolean printQueueNumber;
    @SerializedName("printByItem")
    private final boolean printByItem;
    @SerializedName("failedPrinters")
    private final List<String> failedPrinters;
    @SerializedName("timestamp")
    private final Long timestamp;
    /**
     * Serialized under the key staff; when null, toRequest falls back to LoginSession's offline
     * token.
     */
    @SerializedName("staff")
    private final String staffName;

    /**
     * Throws at once when id or newCart is null, so hashCode and toRequest can dereference both
     * without checks; every other argument may be null.
     */
    public AndroidKitchenPrintTaskRequest(String id, CartPayload newCart, AndroidKitchenPrintCartDiff cartDiff, List<String> receiptNumbers, boolean printDeletedItem, boolean printQueueNumber, boolean printByItem, List<String> failedPrinters, Long timestamp, String staffName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(newCart, "newCart");
        this.id = id;
        this.newCart = newCart;
        this.cartDiff = cartDiff;
        this.receiptNumbers = receiptNumbers;
        this.printDeletedItem = printDeletedItem;
        this.printQueueNumber = printQueueNumber;
        this.printByItem = printByItem;
        this.failedPrinters = failedPrinters;
        this.timestamp = timestamp;
        this.staffName = staffName;
    }

    public final String getId() {
        return this.id;
    }

    public final CartPayload getNewCart() {
        return this.newCart;
    }

    public final AndroidKitchenPrintCartDiff getCartDiff() {
        return this.cartDiff;
    }

    public final List<String> getReceiptNumbers() {
        return this.receiptNumbers;
    }

    public final List<String> getFailedPrinters() {
        return this.failedPrinters;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Builds a fresh PrinterJob but reuses the Cart held inside newCart, overwriting its item,
     * charge, addition and table lists with the payload's lists, so each call changes the
     * payload's own cart.
     */
    public final PrinterJob toRequest() {
        PrinterJob printerJob = new PrinterJob();
        printerJob.uniqueId = this.id;
        // The staff name, or the offline token when it is null, is what ends up in printerId.
        String str = this.staffName;
        if (str == null) {
            str = LoginSession.getOfflineToken();
        }
        printerJob.printerId = str;
        Cart cart = this.newCart.cart;
        cart.cartItems = getNewCart().items;
        cart.cartCharges = getNewCart().cartDiscounts;
        cart.cartAdditions = getNewCart().editings;
        cart.tableInfos = getNewCart().tables;
        printerJob.cart = cart;
        CartChange cartChange = new CartChange();
        // Each change reads getCartDiff again; with a null diff all six changes stay null and
        // isNewCart ends up true.
        AndroidKitchenPrintCartDiff cartDiff2 = getCartDiff();
        cartChange.addedItems = cartDiff2 == null ? null : cartDiff2.getAddedItems();
        AndroidKitchenPrintCartDiff cartDiff3 = getCartDiff();
        cartChange.removedItems = cartDiff3 == null ? null : cartDiff3.getDeletedItems();
        AndroidKitchenPrintCartDiff cartDiff4 = getCartDiff();
        cartChange.returnedItems = cartDiff4 == null ? null : cartDiff4.getReturnedItems();
        AndroidKitchenPrintCartDiff cartDiff5 = getCartDiff();
        FirstSecondPair firstSecondPair = null;
        if (cartDiff5 != null) {
            ChangedValue customerCount = cartDiff5.getCustomerCount();
            if (customerCount != null) {
                // The change is kept only when both counts parse to positive numbers
                boolean bothPositive;
                // A null count becomes -1 and a non-numeric one throws NumberFormatException, and
                // either case leaves the change out; for example old "2" and new "4" give the pair
                // (2, 4), while "0" or "abc" on either side gives none.
                try {
                    String oldValue = customerCount.getOldValue();
                    int parseInt = oldValue == null ? -1 : Integer.parseInt(oldValue);
                    String newValue = customerCount.getNewValue();
                    int parseInt2 = newValue == null ? -1 : Integer.parseInt(newValue);
                    bothPositive = parseInt > 0 && parseInt2 > 0;
                } catch (Exception e) {
                    bothPositive = false;
                }
                if (bothPositive) {
                    String oldValue2 = customerCount.getOldValue();
                    String newValue2 = customerCount.getNewValue();
                    // Parses a second time here, which cannot throw because both strings already
                    // parsed above.
                    firstSecondPair = new FirstSecondPair<>(oldValue2 == null ? 0 : Integer.parseInt(oldValue2), newValue2 == null ? 0 : Integer.parseInt(newValue2));
                }
            }
        }
        cartChange.customerCountChange = firstSecondPair;
        AndroidKitchenPrintCartDiff cartDiff6 = getCartDiff();
        FirstSecondPair tableChange = null;
        if (cartDiff6 != null) {
            ChangedValue tableNumber = cartDiff6.getTableNumber();
            if (tableNumber != null) {
                String oldTable = tableNumber.getOldValue();
                // Both the old and new table numbers must be non-null and not blank, or the change
                // is dropped.
                if (oldTable != null && !StringsKt.isBlank((CharSequence) oldTable)) {
                    String newTable = tableNumber.getNewValue();
                    if (newTable != null && !StringsKt.isBlank((CharSequence) newTable)) {
                        // For example old "5" and new "12" give the pair ("5", "12").
                        tableChange = new FirstSecondPair<>(tableNumber.getOldValue(), tableNumber.getNewValue());
                    }
                }
            }
        }
        cartChange.tableChange = tableChange;
        AndroidKitchenPrintCartDiff cartDiff7 = getCartDiff();
        FirstSecondPair noteChange = null;
        if (cartDiff7 != null) {
            ChangedValue note = cartDiff7.getNote();
            // Unlike the table number, a note is kept when only one side is set, so a note cleared
            // from "no ice" to null still yields ("no ice", null); only both sides null drops it.
            if (note != null && (note.getOldValue() != null || note.getNewValue() != null)) {
                noteChange = new FirstSecondPair<>(note.getOldValue(), note.getNewValue());
            }
        }
        cartChange.noteChange = noteChange;
        // Set when the diff holds no change at all
        cartChange.isNewCart = (cartChange.addedItems == null || cartChange.addedItems.isEmpty()) && (cartChange.removedItems == null || cartChange.removedItems.isEmpty()) && (cartChange.returnedItems == null || cartChange.returnedItems.isEmpty()) && cartChange.customerCountChange == null && cartChange.tableChange == null && cartChange.noteChange == null;
        printerJob.cartChanges = cartChange;
        // The remaining fields are copied straight across: receipt numbers to itemIds,
        // printDeletedItem to isRefund, printQueueNumber to isDelivery and printByItem to
        // isMerged.
        printerJob.itemIds = this.receiptNumbers;
        printerJob.isRefund = this.printDeletedItem;
        printerJob.isDelivery = this.printQueueNumber;
        printerJob.isMerged = this.printByItem;
        return printerJob;
    }

    @Override
    public boolean equals(Object obj) {
        // Every one of the ten fields must match; Intrinsics.areEqual treats two nulls as equal
        // and otherwise calls equals.
        if (this != obj) {
            if (obj instanceof AndroidKitchenPrintTaskRequest) {
                AndroidKitchenPrintTaskRequest that = (AndroidKitchenPrintTaskRequest) obj;
                if (!Intrinsics.areEqual(this.id, that.id) || !Intrinsics.areEqual(this.newCart, that.newCart) || !Intrinsics.areEqual(this.cartDiff, that.cartDiff) || !Intrinsics.areEqual(this.receiptNumbers, that.receiptNumbers) || this.printDeletedItem != that.printDeletedItem || this.printQueueNumber != that.printQueueNumber || this.printByItem != that.printByItem || !Intrinsics.areEqual(this.failedPrinters, that.failedPrinters) || !Intrinsics.areEqual(this.timestamp, that.timestamp) || !Intrinsics.areEqual(this.staffName, that.staffName)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the usual multiply-by-31 step,
        // counting a null as 0 and a boolean as 1 or 0; id and newCart are hashed directly because
        // the constructor rejects null for them.
        int hashCode = ((this.id.hashCode() * 31) + this.newCart.hashCode()) * 31;
        AndroidKitchenPrintCartDiff diff = this.cartDiff;
        int i = 0;
        int hashCode2 = (hashCode + (diff == null ? 0 : diff.hashCode())) * 31;
        List<String> list = this.receiptNumbers;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        int i2 = (hashCode3 + (this.printDeletedItem ? 1 : 0)) * 31;
        int i4 = (i2 + (this.printQueueNumber ? 1 : 0)) * 31;
        int i6 = (i4 + (this.printByItem ? 1 : 0)) * 31;
        List<String> list2 = this.failedPrinters;
        int hashCode4 = (i6 + (list2 == null ? 0 : list2.hashCode())) * 31;
        Long l = this.timestamp;
        int hashCode5 = (hashCode4 + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.staffName;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        // Meant for logs: the class name and two labels, receiptNumberList and failedPrinterIds,
        // differ from the field and JSON names.
        return "KitchenPrintTaskRequest(id=" + this.id + ", newCart=" + this.newCart + ", cartDiff=" + this.cartDiff + ", receiptNumberList=" + this.receiptNumbers + ", printDeletedItem=" + this.printDeletedItem + ", printQueueNumber=" + this.printQueueNumber + ", printByItem=" + this.printByItem + ", failedPrinterIds=" + this.failedPrinters + ", timestamp=" + this.timestamp + ", staffName=" + this.staffName + ')';
    }
}
