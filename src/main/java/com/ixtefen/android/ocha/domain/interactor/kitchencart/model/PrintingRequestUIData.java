/*
 * Mutable holder for a print request shown in the UI, keyed by a non-null id. The cart, timestamp,
 * staff name and print count are set after construction, while receipt numbers and printers are
 * added to the lists the getters return. Identity is the id alone: equals, hashCode and toString
 * read only it, so changing any other field never moves an instance within a HashSet or HashMap.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrintingRequestUIData {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Starts at 0 until setPrintCount is called.
     */
    private int printCount;
    private final String id;
    private Cart cart;
    /**
     * Created empty and handed out as the same list by its getter, so receipt numbers are added
     * through getReceiptNumbers, as no setter exists.
     */
    private ArrayList<Integer> receiptNumbers = new ArrayList<>();
    private Long timestamp;
    /**
     * Likewise filled through getPrintItems; the list object itself is never replaced.
     */
    private ArrayList<Printer> printItems = new ArrayList<>();
    /**
     * Starts empty rather than null, and setStaffName rejects null, so getStaffName never returns
     * null.
     */
    private String staffName = "";

    public PrintingRequestUIData(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final void setCart(Cart cart) {
        this.cart = cart;
    }

    public final Cart getCart() {
        return this.cart;
    }

    public final ArrayList<Integer> getReceiptNumbers() {
        return this.receiptNumbers;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final ArrayList<Printer> getPrintItems() {
        return this.printItems;
    }

    public final void setStaffName(String staffName) {
        Intrinsics.checkNotNullParameter(staffName, "<set-?>");
        this.staffName = staffName;
    }

    public final String getStaffName() {
        return this.staffName;
    }

    public final void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public final int getPrintCount() {
        return this.printCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PrintingRequestUIData) && Intrinsics.areEqual(this.id, ((PrintingRequestUIData) obj).id);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "PrintingRequestUIData(id=" + this.id + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
