/*
 * Carries the printer list and the printer-to-items binding together as one value, so both can
 * travel as a single observable emission and be read back through the getters. Equality, hashing
 * and text use both fields.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ItemBindingAndPrinters {
    private final List allPrinters;
    /**
     * Maps a printer id to the client ids of the items bound to it; like the list, it may be null.
     */
    private final Map printerBinding;

    public ItemBindingAndPrinters(List<? extends Printer> allPrinters, Map<String, ? extends ArrayList<String>> map) {
        this.allPrinters = allPrinters;
        this.printerBinding = map;
    }

    public final List<Printer> getAllPrinters() {
        return this.allPrinters;
    }

    public final Map<String, ArrayList<String>> getPrinterBinding() {
        return this.printerBinding;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemBindingAndPrinters)) {
            return false;
        }
        ItemBindingAndPrinters itemBindingAndPrinters = (ItemBindingAndPrinters) obj;
        if (!Intrinsics.areEqual(this.allPrinters, itemBindingAndPrinters.allPrinters)) {
            return false;
        }
        return Intrinsics.areEqual(this.printerBinding, itemBindingAndPrinters.printerBinding);
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so two instances with both fields null are equal and share a
        // hash.
        List list = this.allPrinters;
        int i = 0;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        Map map = this.printerBinding;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ItemBindingAndPrinters(allPrinter=" + this.allPrinters + ", printerBinding=" + this.printerBinding + ')';
    }
}
