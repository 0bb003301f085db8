/*
 * Records one edit to a cart, mapped by Gson: the cart and object touched, the action, a quantity
 * and a reason, with client time and the uid and device id pair.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartEditing extends SyncEntity {
    @SerializedName("uid")
    public long uid;
    @SerializedName("cart_cid")
    public String cartId;
    @SerializedName("object_type")
    public Integer objectType;
    @SerializedName("object_cid")
    public String objectId;
    @SerializedName("client_time")
    public long clientTime;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("object_action")
    public Integer objectAction;
    @SerializedName("quantity")
    public BigDecimal quantity = BigDecimal.ZERO;
    @SerializedName("reason")
    public String reason;

    /**
     * Transient, so Gson neither writes nor reads it.
     */
    public transient boolean pending;
}
