package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * The lists shared by all shops (CommonDataVersion.verType): shop categories, product categories
 * and the country's locations. Each has a version stored on the device, so that a list is fetched
 * again only when the server has a newer one. The ids are this build's numbering.
 */
public enum CommonDataVersionType {
    VER_SHOP_CATEGORY(1),
    VER_PRODUCT_CATEGORY(2),
    VER_LOCATION_LIST(3),
    VER_LOCATION_V2_LIST(4);

    public final int id;

    CommonDataVersionType(int id) {
        this.id = id;
    }
}
