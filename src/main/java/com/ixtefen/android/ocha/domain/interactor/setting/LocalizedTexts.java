/*
 * Holds the texts of one message in several languages, read from JSON by Gson field names, and
 * picks one by language.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalizedTexts {
    @SerializedName("texts")
    public List<TranslatedText> texts;

    /**
     * Returns the first text whose language matches, in list order, or an empty string when the
     * list is null, empty or has no match.
     */
    public String findText(String language) {
        List<TranslatedText> list = this.texts;
        if (list != null && !list.isEmpty()) {
            for (TranslatedText translatedText : this.texts) {
                if (translatedText.language.equals(language)) {
                    return translatedText.text;
                }
            }
        }
        return "";
    }
}
