/*
 * Holds an extra fee attached to a cart, mapped by Gson, built from an ExtraFee or copied from
 * another cart fee. The ExtraFee constructor puts the fee name into both text and textEn and the
 * fee's value into percent. compareTo orders fees by text ignoring case, and getKey pairs the
 * client id with the enabled flag.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartExtraFee extends SyncHostEntity implements Comparable {
    @SerializedName("cart_cid")
    public String cartCid;
    @SerializedName("object_reference")
    public String extraFeeId;
    @SerializedName("text")
    public String text;
    @SerializedName("text_en")
    public String textEn;
    /**
     * The ExtraFee constructor leaves this at zero.
     */
    @SerializedName("value")
    public BigDecimal value = BigDecimal.ZERO;
    @SerializedName("object_value")
    public BigDecimal percent;
    @SerializedName("object_type")
    public int type;
    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("section")
    public int section;
    @SerializedName("sequence")
    public int sequence;

    @Override
    public int compareTo(Object another) {
        CartExtraFee cartExtraFee = (CartExtraFee) another;
        return copyFrom(cartExtraFee);
    }

    public CartExtraFee() {
    }

    public CartExtraFee(CartExtraFee cartExtraFee) {
        super(cartExtraFee);
        copyFields(cartExtraFee);
    }

    public CartExtraFee(ExtraFee extraFee) {
        uid = LoginSession.getExpiresAt();
        deviceId = LoginSession.getValidUntil();
        text = extraFee.name;
        textEn = extraFee.name;
        percent = extraFee.value;
        type = extraFee.type;
        extraFeeId = extraFee.clientId;
    }

    private void copyFields(CartExtraFee cartExtraFee) {
        uid = cartExtraFee.uid;
        deviceId = cartExtraFee.deviceId;
        section = cartExtraFee.section;
        sequence = cartExtraFee.sequence;
        text = cartExtraFee.text;
        textEn = cartExtraFee.textEn;
        percent = cartExtraFee.percent;
        type = cartExtraFee.type;
        extraFeeId = cartExtraFee.extraFeeId;
        cartCid = cartExtraFee.cartCid;
        value = cartExtraFee.value;
    }

    /**
     * Case-insensitive order by lowering both texts, so "Service" sorts before "tax". Throws
     * NullPointerException if either text is null.
     */
    public int copyFrom(CartExtraFee cartExtraFee) {
        String thisText = text.toLowerCase();
        String otherText = cartExtraFee.text.toLowerCase();
        return thisText.compareTo(otherText);
    }

    /**
     * Appends 1 or 0 to clientId, so a fee with id "abc" gives "abc1" when enabled and "abc0" when
     * disabled.
     */
    public String getKey() {
        int isEnabled = enabled ? 1 : 0;
        return clientId + isEnabled;
    }
}
