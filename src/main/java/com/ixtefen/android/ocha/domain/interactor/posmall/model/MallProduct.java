/*
 * Store product record synced from the server, with category, denomination, raw and display
 * prices, names and descriptions in default and local forms, and an in-app product id. Products
 * sort by ascending sequence.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PosMallProductType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MallProduct extends SyncEntity implements Comparable {
    @SerializedName("id")
    public long id;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("category")
    public PosMallProductType category;
    @SerializedName("denomination")
    public String denomination;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("price_display")
    public String priceDisplay;
    @SerializedName("price_display_local")
    public String priceDisplayLocal;
    @SerializedName("name")
    public String name;
    @SerializedName("name_local")
    public String nameLocal;
    @SerializedName("description")
    public String description;
    @SerializedName("description_local")
    public String descriptionLocal;
    @SerializedName("in_app_product_id")
    public String inAppProductId;


    @Override
    public int compareTo(Object other) {
        return this.compareSequence((MallProduct)other);
    }

    public int compareSequence(MallProduct other) {
        // The result is negative when this product comes first: sequences 3 and 5 give -2, so 3
        // sorts ahead of 5, and equal sequences give 0.
        return this.sequence - other.sequence;
    }

}
