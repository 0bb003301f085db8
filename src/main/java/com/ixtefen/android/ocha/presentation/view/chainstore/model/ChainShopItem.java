package com.ixtefen.android.ocha.presentation.view.chainstore.model;

import java.io.Serializable;

/**
 * A shop of the chain as the create-branch screen offers it (a branch can start as a copy of
 * one): its name and server id.
 */
public class ChainShopItem implements Serializable {

    public long shopId;

    public String shopName;

    public ChainShopItem(long shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }
}
