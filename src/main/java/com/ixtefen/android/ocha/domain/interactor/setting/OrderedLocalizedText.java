/*
 * Gson-mapped text entry with translations that sorts by its ordering field.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.Translation;
import com.google.gson.annotations.SerializedName;

public class OrderedLocalizedText implements Comparable {
    @SerializedName("id")
    public long id;
    @SerializedName("ordering")
    public int ordering;
    @SerializedName("text")
    public String text;
    @SerializedName("text_data")
    public Translation textData;

    /**
     * Subtracts the orderings, so ordering 2 against 5 gives -3 and entries sort in ascending
     * order.
     */
    public int compareByOrdering(final OrderedLocalizedText setting) {
        return ordering - setting.ordering;
    }

    /**
     * Casts the raw argument, so a non-OrderedLocalizedText throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByOrdering((OrderedLocalizedText) o);
    }

    /**
     * Same rule as LocalizedText: textData.en only for "en" with textData present, text otherwise.
     */
    public String getLocalizedText(String language) {
        return "en".equals(language) && textData != null ? textData.en : text;
    }
}
