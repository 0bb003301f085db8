/*
 * Tax registration details of a shop, copied out of a ShopProfile and written back through
 * ShopProfile.applyTaxInfo.
 */
package com.ixtefen.android.ocha.domain.interactor.setting;

public class TaxInfo {
    public String branch = "";
    public String companyAddress = "";
    public String companyName = "";
    public String registerId = "";
    public String shopTaxKey = "";
    public boolean vatRegistered;

    public TaxInfo() {
    }

    /**
     * A null profile keeps the empty-string defaults. A null vatRegistered reads as false, but
     * null strings are copied as they are.
     */
    public TaxInfo(ShopProfile shopProfile) {
        if (shopProfile != null) {
            this.vatRegistered = shopProfile.vatRegistered == null ? false : shopProfile.vatRegistered.booleanValue();
            this.registerId = shopProfile.registerId;
            this.shopTaxKey = shopProfile.shopTaxKey;
            this.companyAddress = shopProfile.companyAddress;
            this.companyName = shopProfile.companyName;
            this.branch = shopProfile.branch;
        }
    }
}
