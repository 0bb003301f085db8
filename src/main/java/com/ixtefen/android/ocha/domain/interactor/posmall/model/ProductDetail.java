/*
 * Product entry from the product list response, with denomination, price text, display prices,
 * names and descriptions in default and local forms, and a list of links. Entries sort by
 * ascending sequence. Getters exist only for the display fields and links; id, category, price and
 * sequence have none, and within this class only compareSequence reads sequence.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetail implements Comparable {

    @SerializedName("id")
    private long id;

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("category")
    private long category;

    @SerializedName("denomination")
    private String denomination;

    /**
     * Unlike MallProduct, which holds its price as a BigDecimal, this price arrives as text.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("price_display")
    private String priceDisplay;

    @SerializedName("price_display_local")
    private String priceDisplayLocal;

    @SerializedName("name")
    private String name;

    @SerializedName("name_local")
    private String nameLocal;

    @SerializedName("description")
    private String description;

    @SerializedName("description_local")
    private String descriptionLocal;

    @SerializedName("links")
    private List<MallLink> links;

    public ProductDetail() {
        // Gson calls this no-argument constructor, so keys missing from the JSON leave empty
        // strings, an empty links list and category 1 rather than nulls.
        this(0L, 0, 1L, "", "", "", "", "", "", "", "", new ArrayList<>());
    }

    public ProductDetail(long id, int sequence, long category, String denomination, String price, String priceDisplay, String priceDisplayLocal, String name, String nameLocal, String description, String descriptionLocal, List<MallLink> links) {
        this.id = id;
        this.sequence = sequence;
        this.category = category;
        this.denomination = denomination;
        this.price = price;
        this.priceDisplay = priceDisplay;
        this.priceDisplayLocal = priceDisplayLocal;
        this.name = name;
        this.nameLocal = nameLocal;
        this.description = description;
        this.descriptionLocal = descriptionLocal;
        this.links = links;
    }

    public final String getDenomination() {
        return denomination;
    }

    public final String getPriceDisplay() {
        return priceDisplay;
    }

    public final String getPriceDisplayLocal() {
        return priceDisplayLocal;
    }

    public final String getName() {
        return name;
    }

    public final String getNameLocal() {
        return nameLocal;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDescriptionLocal() {
        return descriptionLocal;
    }

    public final List<MallLink> getLinks() {
        return links;
    }

    @Override
    public int compareTo(Object other) {
        return this.compareSequence((ProductDetail) other);
    }

    public int compareSequence(ProductDetail other) {
        // Subtraction gives the sign: sequence 2 against 7 returns -5, which places this entry
        // first.
        return this.sequence - other.sequence;
    }
}
