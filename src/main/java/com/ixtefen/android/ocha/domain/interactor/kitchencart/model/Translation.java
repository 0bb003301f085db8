/*
 * Synced entity holding an English text, its translation and a feature category; feature_category
 * is package-private, so only same-package code reads it directly.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class Translation extends SyncEntity {

    @SerializedName("en")
    public String en;
    @SerializedName("feature_category")
    int feature_category;
    @SerializedName("translation")
    public String translation;
}
