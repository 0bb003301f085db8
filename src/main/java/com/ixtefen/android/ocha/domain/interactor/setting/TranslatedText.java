/*
 * One text and its language, read from JSON by Gson field names.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

public class TranslatedText {
    @SerializedName("language")
    public String language;

    @SerializedName("text")
    public String text;
}
