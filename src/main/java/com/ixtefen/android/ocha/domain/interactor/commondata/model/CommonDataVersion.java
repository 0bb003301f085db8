/*
 * Holds one version entry, with Gson binding ver_type to verType and ver_num to verNum.
 */
package com.ixtefen.android.ocha.domain.interactor.commondata.model;

import com.google.gson.annotations.SerializedName;

public class CommonDataVersion {

    @SerializedName("ver_type")
    public int verType;

    @SerializedName("ver_num")
    public long verNum;
}
