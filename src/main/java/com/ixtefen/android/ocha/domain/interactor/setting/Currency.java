/*
 * Gson-mapped currency record that names the currency in several forms and nests its regions
 * underneath; each Region in turn carries its own District list.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Currency {

    @SerializedName("id")
    public long currencyId;

    @SerializedName("name")
    public String currencyName;

    @SerializedName("local_text")
    public String localName;

    @SerializedName("abbr")
    public String abbreviation;

    @SerializedName("currency_name")
    public String currencyFullName;

    @SerializedName("currency_mark")
    public String currencyMark;

    @SerializedName("regions")
    public List<Region> regions;
}
