/*
 * Gson-mapped text entry with an ordering and optional translations.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.Translation;
import com.google.gson.annotations.SerializedName;

public class LocalizedText {
    @SerializedName("id")
    public long id;

    @SerializedName("text")
    public String text;

    @SerializedName("text_data")
    public Translation textData;

    @SerializedName("ordering")
    public int ordering;

    /**
     * Returns textData.en only when language is exactly "en" and textData is present; any other
     * language, including null, gets text.
     */
    public String getLocalizedText(String language) {
        return "en".equals(language) && textData != null ? textData.en : text;
    }
}
