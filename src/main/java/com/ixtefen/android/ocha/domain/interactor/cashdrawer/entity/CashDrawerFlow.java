package com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One cash movement in a drawer session; amount is a string on the wire and amountValue its parsed
 * BigDecimal.
 */
public class CashDrawerFlow extends SyncEntity {

    /**
     * sessionId of this flow.
     */
    @SerializedName("drawer_session_cid") public String drawerSessionId;

    /**
     * client id of the order related to this flow.
     */
    @SerializedName("related_cid") public String relatedOrderId;

    /**
     * the user ID of this flow.
     */
    @SerializedName("uid") public long userId;

    /**
     * the flow type, see {@link com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType} for definition.
     */
    @SerializedName("type") public int type;

    /**
     * the amount of this flow.
     */
    @SerializedName("amount") public String amount;

    /**
     * note for this cash flow.
     */
    @SerializedName("note") public String note;

    /**
     * when true, the amount keeps its sign instead of being made absolute.
     */
    public transient boolean allowNegative = false;

    /**
     * Parsed from amount on first use in CashFlowTask; left as is when already set, so callers may
     * pre-fill it.
     */
    public transient BigDecimal amountValue;

    /**
     * Zero means unset; CashFlowTask fills it with the current time before saving.
     */
    @SerializedName("client_time") public long clientime;

    @Override
    public String toString() {
        return "CashDrawerFlow{" +
                "clientId='" + clientId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", drawerSessionId='" + drawerSessionId + '\'' +
                ", relatedOrderId='" + relatedOrderId + '\'' +
                ", userId=" + userId +
                ", type=" + type +
                ", amount='" + amount + '\'' +
                ", note='" + note + '\'' +
                ", clientime=" + clientime +
                '}';
    }
}
