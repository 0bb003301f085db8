/*
 * Carries only the category version, read from JSON key category_version.
 */
package com.ixtefen.android.ocha.framework.service.category.dto;

import com.google.gson.annotations.SerializedName;

public class CategoryVersionData {

    @SerializedName("category_version")
    public long categoryVersion;
}
