/*
 * Carries one kitchen print request as Gson reads it and turns it into a PrinterJob in
 * toPrintTask. That method first copies identifiers and print flags, then builds a Cart from the
 * table name, queue number, dine type and the new values in cartDiff, and converts each cartItems
 * entry with KitchenPrintCartItemDiff.toCartItem. When cartDiff is present it also builds a
 * CartChange with added, removed and returned items and with table, customer count and note
 * changes, all of which it fills only for a cart that is not new. A last step may clear the merged
 * flag based on that change set.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KitchenPrintTaskRequest {
    @SerializedName("id")
    private String requestId;
    @SerializedName("isNewCart")
    private boolean isNewCart;
    @SerializedName("dineType")
    private int dineType;
    @SerializedName("tableFormatName")
    private String tableFormatName;
    @SerializedName("queueNumber")
    private int queueNumber;
    @SerializedName("cartDiff")
    private KitchenPrintCartDiff cartDiff;
    /**
     * toPrintTask calls isEmpty on this list without a null check, so it must be present when that
     * method runs.
     */
    @SerializedName("cartItems")
    private List<KitchenPrintCartItemDiff> cartItems;
    @SerializedName("receiptNumbers")
    private List<String> receiptNumbers;
    @SerializedName("printDeletedItem")
    private boolean printDeletedItem;
    @SerializedName("printQueueNumber")
    private boolean printQueueNumber;
    /**
     * Boxed so it can be absent; toPrintTask reads null as false when it sets isMerged.
     */
    @SerializedName("printByItem")
    private Boolean printByItem;
    @SerializedName("failedPrinters")
    private List<String> failedPrinters;
    /**
     * Optional; when null, toPrintTask uses TimeUtils.now() for both the job timestamp and the
     * cart's client time.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("staff")
    private String staff;

    public final boolean isNewCart() {
        return this.isNewCart;
    }

    public final int getDineType() {
        return this.dineType;
    }

    public final String getTableFormatName() {
        return this.tableFormatName;
    }

    public final int getQueueNumber() {
        return this.queueNumber;
    }

    public final KitchenPrintCartDiff getCartDiff() {
        return this.cartDiff;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 转换成PrinterJob对象
     */
    public final PrinterJob toPrintTask() {
        PrinterJob task = new PrinterJob();
        task.uniqueId = this.requestId;
        // The staff string goes to printerId, falling back to LoginSession.getOfflineToken() when
        // the request names no staff.
        task.printerId = this.staff != null ? this.staff : LoginSession.getOfflineToken();
        task.itemIds = this.receiptNumbers;
        task.isRefund = this.printDeletedItem;
        task.isDelivery = this.printQueueNumber;
        task.isMerged = this.printByItem == null ? false : this.printByItem;
        task.timestamp = this.timestamp != null ? this.timestamp : TimeUtils.now();

        final Cart cart = new Cart();
        KitchenPrintCartDiff iOSKitchenPrintCartDiff = this.getCartDiff();
        // Customer count comes only from the diff's new value and defaults to 0 when the diff, its
        // count or the new value is null; parseInt throws NumberFormatException for non-numeric
        // text, and that exception leaves toPrintTask.
        cart.customerCount = iOSKitchenPrintCartDiff != null && iOSKitchenPrintCartDiff.getCustomerCount() != null && iOSKitchenPrintCartDiff.getCustomerCount().getNewValue() != null ?
                Integer.parseInt(iOSKitchenPrintCartDiff.getCustomerCount().getNewValue()) : 0;
        cart.name = this.getTableFormatName();
        cart.setQueueNumber(this.getQueueNumber());
        KitchenPrintCartDiff iOSKitchenPrintCartDiff2 = this.getCartDiff();
        // The note likewise takes the diff's new value, or null when there is no note change.
        cart.note = iOSKitchenPrintCartDiff2 != null && iOSKitchenPrintCartDiff2.getNote() != null ? iOSKitchenPrintCartDiff2.getNote().getNewValue() : null;
        // The numeric table number is set to 0; table information reaches the job through the cart
        // name and, for a cart that is not new, through tableChange.
        cart.tableNumber = 0;
        cart.dineType = this.getDineType();
        cart.clientTime = this.getTimestamp() == null ? TimeUtils.now() : this.getTimestamp();
        task.cart = cart;

        // Cart lines keep the payload order; with an empty list, cart.cartItems keeps the value
        // Cart gives it.
        if (!this.cartItems.isEmpty()) {
            List<CartItem> arrayList = new ArrayList<>();
            for (KitchenPrintCartItemDiff iOSKitchenPrintCartItemDiff : this.cartItems) {
                arrayList.add(iOSKitchenPrintCartItemDiff.toCartItem());
            }
            task.cart.cartItems = (List) arrayList;
        }

        if (this.cartDiff != null) {
            task.cartChanges = new CartChange();
            // cartChanges exists whenever a diff does; for a new cart only isNewCart is set on it,
            // because every assignment below is skipped when isNewCart is true.
            task.cartChanges.isNewCart = this.isNewCart();
            //added
            List<KitchenPrintCartItemDiff> addedItems = this.cartDiff.getAddedItems();
            if (addedItems != null && !addedItems.isEmpty()) {
                List<CartItem> addedCartItems = new ArrayList<>();
                for (KitchenPrintCartItemDiff iosItem : addedItems) {
                    addedCartItems.add(iosItem.toCartItem());
                }
                // Added items are converted even for a new cart but are not stored; a new cart's
                // lines reach the job through cart.cartItems instead.
                if (!this.isNewCart()) {
                    task.cartChanges.addedItems = addedCartItems;
                }
            }
            //removed
            List<KitchenPrintCartItemDiff> removedItems = this.cartDiff.getDeletedItems();
            if (removedItems != null && !removedItems.isEmpty()) {
                List<CartItem> removedItem = new ArrayList<>();
                for (KitchenPrintCartItemDiff iosItem : removedItems) {
                    CartItem cartItem = iosItem.toCartItem();
                    // Removed and returned lines are marked enabled = false, while added lines
                    // keep the value toCartItem leaves.
                    cartItem.enabled = false;
                    removedItem.add(cartItem);
                }
                if (!this.isNewCart()) {
                    task.cartChanges.removedItems = removedItem;
                }
            }
            //returned
            List<KitchenPrintCartItemDiff> returnedItems = this.cartDiff.getReturnedItems();
            if (returnedItems != null && !returnedItems.isEmpty()) {
                List<CartItem> returnedCartItems = new ArrayList<>();
                for (KitchenPrintCartItemDiff iosItem : returnedItems) {
                    CartItem cartItem = iosItem.toCartItem();
                    cartItem.enabled = false;
                    returnedCartItems.add(cartItem);
                }
                if (!this.isNewCart()) {
                    task.cartChanges.returnedItems = returnedCartItems;
                }
            }
            // a new cart carries no table, customer count or note changes
            if (!this.isNewCart()) {
                //table number change
                ChangedValue tableNumberChange = this.cartDiff.getTableNumber();
                // A table change needs both old and new values to be non-blank; for example "A1"
                // to "B2" gives the pair (A1, B2), while "" to "B2" gives null.
                task.cartChanges.tableChange = tableNumberChange != null
                        && tableNumberChange.getOldValue() != null && !StringsKt.isBlank(tableNumberChange.getOldValue())
                        && tableNumberChange.getNewValue() != null && !StringsKt.isBlank(tableNumberChange.getNewValue())
                        ? new FirstSecondPair<>(tableNumberChange.getOldValue(), tableNumberChange.getNewValue()) : null;
                //customerCount change
                ChangedValue customerCountChange = this.cartDiff.getCustomerCount();
                // Same rule as the table, with both values parsed to int: "2" to "4" gives (2, 4),
                // and non-numeric text throws NumberFormatException out of this method.
                task.cartChanges.customerCountChange = customerCountChange != null
                        && customerCountChange.getOldValue() != null && !StringsKt.isBlank(customerCountChange.getOldValue())
                        && customerCountChange.getNewValue() != null && !StringsKt.isBlank(customerCountChange.getNewValue())
                        ? new FirstSecondPair<>(Integer.parseInt(customerCountChange.getOldValue()), Integer.parseInt(customerCountChange.getNewValue())) : null;
                //note change
                ChangedValue noteChange = this.cartDiff.getNote();
                // Unlike the table and the count, the note only has to be non-null on both sides,
                // so a note going from "no ice" to "" still records a change.
                task.cartChanges.noteChange = noteChange != null && noteChange.getOldValue() != null && noteChange.getNewValue() != null ? new FirstSecondPair<>(noteChange.getOldValue(), noteChange.getNewValue()) : null;
            }

        }

        task.cart = cart;
        task.isRefund = this.printDeletedItem;
        task.isDelivery = this.printQueueNumber;

        // Once the changes are known, merged printing is switched off for a cart that is not new
        // when isAddedOnly() reports false; for a new cart, or with no diff, the printByItem value
        // stands.
        if (task.cartChanges != null && task.cartChanges.isAddedOnly() == false && task.cartChanges.isNewCart == false) {
            task.isMerged = false;
        }


        return task;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof KitchenPrintTaskRequest)) {
            return false;
        } else {
            KitchenPrintTaskRequest iosPrintTaskRequest = (KitchenPrintTaskRequest) other;
            // Primitive fields compare with == and the rest compare null-safely through
            // Intrinsics.areEqual, across all fourteen fields.
            return Intrinsics.areEqual(this.requestId, iosPrintTaskRequest.requestId) && this.isNewCart == iosPrintTaskRequest.isNewCart && this.dineType == iosPrintTaskRequest.dineType && Intrinsics.areEqual(this.tableFormatName, iosPrintTaskRequest.tableFormatName) && this.queueNumber == iosPrintTaskRequest.queueNumber && Intrinsics.areEqual(this.cartDiff, iosPrintTaskRequest.cartDiff) && Intrinsics.areEqual(this.cartItems, iosPrintTaskRequest.cartItems) && Intrinsics.areEqual(this.receiptNumbers, iosPrintTaskRequest.receiptNumbers) && this.printDeletedItem == iosPrintTaskRequest.printDeletedItem && this.printQueueNumber == iosPrintTaskRequest.printQueueNumber && Intrinsics.areEqual(this.printByItem, iosPrintTaskRequest.printByItem) && Intrinsics.areEqual(this.failedPrinters, iosPrintTaskRequest.failedPrinters) && Intrinsics.areEqual(this.timestamp, iosPrintTaskRequest.timestamp) && Intrinsics.areEqual(this.staff, iosPrintTaskRequest.staff);
        }
    }

    @Override
    public final String toString() {
        return "IOSKitchenPrintTaskRequest(id=" + this.requestId + ", isNewCart=" + this.isNewCart + ", dineType=" + this.dineType + ", tableFormatName=" + this.tableFormatName + ", queueNumber=" + this.queueNumber + ", cartDiff=" + this.cartDiff + ", cartItems=" + this.cartItems + ", receiptNumberList=" + this.receiptNumbers + ", printDeletedItem=" + this.printDeletedItem + ", printQueueNumber=" + this.printQueueNumber + ", printByItem=" + this.printByItem + ", failedPrinterIds=" + this.failedPrinters + ", timestamp=" + this.timestamp + ", staffName=" + this.staff + ")";
    }

    @Override
    public final int hashCode() {
        // The hash folds each field in equals order with the factor 31, with booleans counting as
        // 1 or 0 and the null-checked fields as 0 when null.
        int result = this.requestId.hashCode() * 31;
        int isNewCartHash = this.isNewCart ? 1 : 0;
        result = ((result + isNewCartHash) * 31 + Integer.hashCode(this.dineType)) * 31;
        result = ((result + (this.tableFormatName == null ? 0 : this.tableFormatName.hashCode())) * 31 + Integer.hashCode(this.queueNumber)) * 31;
        result = ((result + (this.cartDiff == null ? 0 : this.cartDiff.hashCode())) * 31 + this.cartItems.hashCode()) * 31;
        result = (result + (this.receiptNumbers == null ? 0 : this.receiptNumbers.hashCode())) * 31;
        int printDeletedItemHash = this.printDeletedItem ? 1 : 0;
        result = (result + printDeletedItemHash) * 31;
        int printQueueNumberHash = this.printQueueNumber ? 1 : 0;
        result = (result + printQueueNumberHash) * 31;
        result = (result + (this.printByItem == null ? 0 : this.printByItem.hashCode())) * 31;
        result = (result + (this.failedPrinters == null ? 0 : this.failedPrinters.hashCode())) * 31;
        result = (result + (this.timestamp == null ? 0 : this.timestamp.hashCode())) * 31;
        return result + (this.staff == null ? 0 : this.staff.hashCode());
    }
}
