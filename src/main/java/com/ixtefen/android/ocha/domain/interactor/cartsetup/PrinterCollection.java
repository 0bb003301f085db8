/*
 * Holds four references set once in the constructor: a kitchen printer, a printer connection, a
 * label printer and a list of strings bound to label printing. Equality, hash code and text form
 * are all computed from these four fields, and any of them may be null.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PrinterCollection {
    private final Printer kitchenPrinter;
    private final PrinterConnection ocPrinter;
    private final Printer labelPrinter;
    /**
     * Stored as the very list passed to the constructor and returned as is by the getter. Changes
     * made to it later therefore show up in equals and hashCode.
     */
    private final ArrayList<String> labelItemsBonding;

    public PrinterCollection(Printer kitchenPrinter, PrinterConnection ocPrinter, Printer labelPrinter, ArrayList<String> labelItemsBonding) {
        this.kitchenPrinter = kitchenPrinter;
        this.ocPrinter = ocPrinter;
        this.labelPrinter = labelPrinter;
        this.labelItemsBonding = labelItemsBonding;
    }

    public final Printer getKitchenPrinter() {
        return this.kitchenPrinter;
    }

    public final PrinterConnection getOcPrinter() {
        return this.ocPrinter;
    }

    public final Printer getLabelPrinter() {
        return this.labelPrinter;
    }

    public final ArrayList<String> getLabelItemsBonding() {
        return this.labelItemsBonding;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PrinterCollection)) return false;
        PrinterCollection printerCollection = (PrinterCollection) other;
        // Compares field by field and treats two nulls as equal. Because the class is final, the
        // instanceof check above admits only PrinterCollection itself.
        if (!Intrinsics.areEqual(kitchenPrinter, printerCollection.kitchenPrinter)) return false;
        if (!Intrinsics.areEqual(ocPrinter, printerCollection.ocPrinter)) return false;
        if (!Intrinsics.areEqual(labelPrinter, printerCollection.labelPrinter)) return false;
        if (!Intrinsics.areEqual(labelItemsBonding, printerCollection.labelItemsBonding)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, using 0 for null, so
        // objects that are equal under equals get the same hash. For example, four null fields
        // give 0.
        int hashCode = kitchenPrinter != null ? kitchenPrinter.hashCode() : 0;
        hashCode = 31 * hashCode + (ocPrinter != null ? ocPrinter.hashCode() : 0);
        hashCode = 31 * hashCode + (labelPrinter != null ? labelPrinter.hashCode() : 0);
        hashCode = 31 * hashCode + (labelItemsBonding != null ? labelItemsBonding.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // Produces text of the form PrinterCollection(kitchenPrinter=..., ocPrinter=...,
        // labelPrinter=..., labelItemsBonding=[...]), with any null field printed as null.
        StringBuilder sb = new StringBuilder();
        sb.append("PrinterCollection(");
        sb.append("kitchenPrinter=");
        sb.append(kitchenPrinter);
        sb.append(", ");
        sb.append("ocPrinter=");
        sb.append(ocPrinter);
        sb.append(", ");
        sb.append("labelPrinter=");
        sb.append(labelPrinter);
        sb.append(", ");
        sb.append("labelItemsBonding=");
        sb.append(labelItemsBonding);
        sb.append(")");
        return sb.toString();
    }
}
