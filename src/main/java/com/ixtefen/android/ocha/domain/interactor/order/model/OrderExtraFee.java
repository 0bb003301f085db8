/*
 * Records one extra fee line of an order, with text in two languages, a value, a percentage, a
 * reference id, a status and the owning order id. A fee is created empty, as a copy of another
 * fee, or from a CartExtraFee.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderExtraFee extends SyncHostEntity {
    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("section")
    public int section;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("text")
    public String text;
    @SerializedName("text_en")
    public String textEn;
    @SerializedName("value")
    public BigDecimal value;
    /**
     * The JSON keys object_type, object_reference and object_value map to type, extraFeeId and
     * percent.
     */
    @SerializedName("object_type")
    public int type;
    @SerializedName("object_reference")
    public String extraFeeId;
    @SerializedName("status")
    public int status;
    @SerializedName("object_value")
    public BigDecimal percent;
    @SerializedName("order_cid")
    public String orderCid;

    /**
     * A new empty fee starts with type 4, and the other constructors replace it.
     */
    public OrderExtraFee() {
        this.type = 4;
    }

    /**
     * Passes the source to the SyncHostEntity copy constructor, then copies every field declared
     * here through copyFrom.
     */
    public OrderExtraFee(OrderExtraFee source) {
        super(source);
        copyFrom(source);
    }

    /**
     * Takes uid and deviceId from LoginSession and the descriptive fields from the cart fee.
     * value, status and orderCid are not set and keep their defaults of null, 0 and null.
     */
    public OrderExtraFee(CartExtraFee extraFee) {
        this.uid = LoginSession.getExpiresAt();
        this.deviceId = LoginSession.getValidUntil();
        this.section = extraFee.section;
        this.sequence = extraFee.sequence;
        this.text = extraFee.text;
        this.textEn = extraFee.textEn;
        this.type = extraFee.type;
        this.extraFeeId = extraFee.extraFeeId;
        this.percent = extraFee.percent;
    }

    /**
     * Assigns each field directly, so String and BigDecimal values are shared with the source.
     * Both types are immutable.
     */
    private void copyFrom(OrderExtraFee source) {
        this.uid = source.uid;
        this.deviceId = source.deviceId;
        this.section = source.section;
        this.sequence = source.sequence;
        this.text = source.text;
        this.textEn = source.textEn;
        this.value = source.value;
        this.type = source.type;
        this.extraFeeId = source.extraFeeId;
        this.status = source.status;
        this.orderCid = source.orderCid;
        this.percent = source.percent;
    }

}
