/*
 * Pairs a list of kitchen printers with a single label printer as one immutable value, comparing,
 * hashing and printing both fields.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenAndLabelPrinters {
    /**
     * Neither field is checked for null, so either may be absent.
     */
    private final List kitchenList;
    private final Printer labelPrinter;

    public KitchenAndLabelPrinters(List<Printer> kitchenList, Printer printer) {
        this.kitchenList = kitchenList;
        this.labelPrinter = printer;
    }

    public final List<Printer> getKitchenList() {
        return this.kitchenList;
    }

    public final Printer getLabelPrinter() {
        return this.labelPrinter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KitchenAndLabelPrinters)) {
            return false;
        }
        KitchenAndLabelPrinters kitchenAndLabelPrinters = (KitchenAndLabelPrinters) obj;
        // Lists compare element by element, so two instances built from different lists holding
        // equal printers in the same order are equal.
        if (!Intrinsics.areEqual(this.kitchenList, kitchenAndLabelPrinters.kitchenList)) {
            return false;
        }
        return Intrinsics.areEqual(this.labelPrinter, kitchenAndLabelPrinters.labelPrinter);
    }

    @Override
    public int hashCode() {
        List list = this.kitchenList;
        int i = 0;
        // Combines both fields with the usual 31 multiplier, using 0 for a null field, so the hash
        // stays consistent with equals.
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        Printer printer = this.labelPrinter;
        if (printer != null) {
            i = printer.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "KitchenAndLabelPrinters(kitchenList=" + this.kitchenList + ", labelPrinter=" + this.labelPrinter + ')';
    }
}
