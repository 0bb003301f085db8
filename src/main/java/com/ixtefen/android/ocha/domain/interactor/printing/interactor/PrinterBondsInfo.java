/*
 * Holds a category list, a map from string keys to string sets, and a printer. Equality, hashing
 * and the text form are all built from these three fields.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PrinterBondsInfo {

    private final List<Category> categories;
    private final HashMap<String, Set<String>> bondsMap;
    private final Printer printer;

    public PrinterBondsInfo(List<? extends Category> categorys, HashMap<String, Set<String>> bondsMap, Printer printer) {
        // The unchecked cast only widens the element type; the list is stored as given, not
        // copied.
        this.categories = (List<Category>) categorys;
        this.bondsMap = bondsMap;
        this.printer = printer;
    }

    public final List<Category> getCategories() {
        return categories;
    }

    public final HashMap<String, Set<String>> getBondsMap() {
        return bondsMap;
    }

    public final Printer getPrinter() {
        return printer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrinterBondsInfo)) {
            return false;
        }
        PrinterBondsInfo info = (PrinterBondsInfo) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so any of the
        // fields may be null.
        if (!Intrinsics.areEqual(this.categories, info.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bondsMap, info.bondsMap)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printer, info.printer)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List categoryList = this.categories;
        // Folds the three hashes with multiplier 31, counting nulls as 0. For example, with hashes
        // 1, 2 and 3 the result is (1*31 + 2)*31 + 3 = 1026.
        int result = (categoryList != null ? categoryList.hashCode() : 0) * 31;
        HashMap map = this.bondsMap;
        result = (result + (map != null ? map.hashCode() : 0)) * 31;
        Printer bondPrinter = this.printer;
        return result + (bondPrinter != null ? bondPrinter.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text label reads CategoryAndPrinterBondsInfo and the key reads categorys, rather
        // than the class or field names.
        return "CategoryAndPrinterBondsInfo(categorys=" + this.categories + ", bondsMap=" + this.bondsMap + ", printer=" + this.printer + ")";
    }
}
