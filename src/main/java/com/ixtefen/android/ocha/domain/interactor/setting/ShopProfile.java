/*
 * Shop profile read from and written to JSON by Gson field names, and Serializable so it can be
 * passed whole. mergeFrom overlays another profile field by field. applyTaxInfo overwrites the six
 * tax fields from a TaxInfo, whose constructor copies the same six fields back out, so tax data
 * can round-trip between the two types. clearCompanyInfo nulls the three company fields.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopProfile implements Serializable {
    @SerializedName("address")
    public Address address;

    /**
     * The company fields start as empty strings, not null. A profile built with new and then
     * merged into another therefore overwrites that profile's branch, company address and company
     * name with empty strings.
     */
    @SerializedName("branch")
    public String branch = "";

    @SerializedName("company_address")
    public String companyAddress = "";

    @SerializedName("company_name")
    public String companyName = "";

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("dirty")
    public boolean dirty;

    @SerializedName("shop_name")
    public String name;

    @SerializedName("owner")
    public OwnerInfo owner;

    @SerializedName("shop_phone")
    public String phone;

    @SerializedName("product_category_id")
    public Long productCategoryId;

    @SerializedName("register_id")
    public String registerId;

    @SerializedName("shop_category_id")
    public Long shopCategoryId;

    @SerializedName("shop_tax_key")
    public String shopTaxKey;

    @SerializedName("upd_time")
    public Long updateTime;

    @SerializedName("vat_registered")
    public Boolean vatRegistered;

    /**
     * Transient, so Java serialization skips tag and memo, and so does Gson with its default
     * settings; neither ever reaches the JSON.
     */
    public transient String tag = "";

    public transient String memo = "";

    /**
     * Copies each non-null field of the given profile over this one and keeps the rest, so a
     * partial profile updates only what it carries. A null can never clear a field here. dirty,
     * tag and memo are not merged. Address and owner are taken by reference, so both profiles
     * share those objects.
     */
    public void mergeFrom(ShopProfile shopProfile) {
        String name = shopProfile.name;
        if (name != null) {
            this.name = name;
        }
        String phone = shopProfile.phone;
        if (phone != null) {
            this.phone = phone;
        }
        Address address = shopProfile.address;
        if (address != null) {
            this.address = address;
        }
        String currencySymbol = shopProfile.currencySymbol;
        if (currencySymbol != null) {
            this.currencySymbol = currencySymbol;
        }
        Long shopCategoryId = shopProfile.shopCategoryId;
        if (shopCategoryId != null) {
            this.shopCategoryId = shopCategoryId;
        }
        Long productCategoryId = shopProfile.productCategoryId;
        if (productCategoryId != null) {
            this.productCategoryId = productCategoryId;
        }
        OwnerInfo ownerInfo = shopProfile.owner;
        if (ownerInfo != null) {
            this.owner = ownerInfo;
        }
        String shopTaxKey = shopProfile.shopTaxKey;
        if (shopTaxKey != null) {
            this.shopTaxKey = shopTaxKey;
        }
        String registerId = shopProfile.registerId;
        if (registerId != null) {
            this.registerId = registerId;
        }
        Boolean vatRegistered = shopProfile.vatRegistered;
        if (vatRegistered != null) {
            this.vatRegistered = vatRegistered;
        }
        String companyAddress = shopProfile.companyAddress;
        if (companyAddress != null) {
            this.companyAddress = companyAddress;
        }
        String companyName = shopProfile.companyName;
        if (companyName != null) {
            this.companyName = companyName;
        }
        String branch = shopProfile.branch;
        if (branch != null) {
            this.branch = branch;
        }
        // Copied with a null check, like every other field, so a merge keeps an existing updateTime.
        Long updateTime = shopProfile.updateTime;
        if (updateTime != null) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Overwrites all six tax fields, nulls included. vatRegistered is autoboxed from TaxInfo's
     * primitive, so it is never null after this call.
     */
    public void applyTaxInfo(TaxInfo taxInfo) {
        this.vatRegistered = taxInfo.vatRegistered;
        this.registerId = taxInfo.registerId;
        this.shopTaxKey = taxInfo.shopTaxKey;
        this.companyName = taxInfo.companyName;
        this.companyAddress = taxInfo.companyAddress;
        this.branch = taxInfo.branch;
    }

    /**
     * Sets null rather than empty, so a later mergeFrom of this profile into another leaves that
     * profile's company fields as they were.
     */
    public void clearCompanyInfo() {
        this.companyAddress = null;
        this.companyName = null;
        this.branch = null;
    }
}
